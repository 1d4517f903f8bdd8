package app.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption under a pass phrase: AES-CBC with the SHA-256 of the phrase as key and a random IV
 * carried in front of the cipher text, all as Base64.
 */
public abstract class Crypto {
    public static String encryptWithKey(String value, String passPhrase) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, passPhrase, iv).doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, 16 + sealed.length);
            System.arraycopy(sealed, 0, out, 16, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] decryptBytes(String encrypted, String passPhrase) {
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            return cipher(Cipher.DECRYPT_MODE, passPhrase, Arrays.copyOf(in, 16)).doFinal(in, 16, in.length - 16);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Cipher cipher(int mode, String passPhrase, byte[] iv) throws GeneralSecurityException {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(passPhrase.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    /** AES under a hex key (Base64Encoder), for bodies sent encrypted; the zero fill is dropped. */
    public static byte[] decrypt(byte[] body, String hexKey) {
        return StringUtils.trimTrailingZeros(Base64Encoder.run(Cipher.DECRYPT_MODE, hexKey, body));
    }

    /** A reply the gateway sent under the shared key (mode 1 requests). */
    public static String decryptResponse(Object request, String text) {
        return new String(StringUtils.trimTrailingZeros(Base64Encoder.decrypt(text, Base64Encoder.defaultKey).getBytes()),
                StandardCharsets.UTF_8);
    }
}
