package app.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encodings of the app's stored data: Base64, keyed names, and AES under a hex key (16, 24
 * or 32 bytes), the cipher text carried as Base64.
 */
public abstract class Base64Encoder {
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String encode(String text, String hexKey) {
        return encrypt(hexKey, text);
    }

    /** The name under which a preference is stored: an HMAC-SHA256 of it, as URL-safe Base64. */
    public static String encodeKey(String name, byte[] secret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            byte[] digest = mac.doFinal(name.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text is zero-filled to whole 16-byte blocks before it is encrypted. */
    public static String encrypt(String hexKey, String text) {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        plain = Arrays.copyOf(plain, (plain.length + 15) / 16 * 16);
        return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, hexKey, plain), Base64.NO_WRAP);
    }

    /** Gives the text as it was encrypted, zero fill included. */
    public static String decrypt(String cipherText, String hexKey) {
        return new String(run(Cipher.DECRYPT_MODE, hexKey, Base64.decode(cipherText, Base64.NO_WRAP)),
                StandardCharsets.UTF_8);
    }

    public static byte[] run(int mode, String hexKey, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(StringUtils.hexToBytes(hexKey), "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The key the app shares with the gateway for what the gateway sends wrapped. */
    public static final String defaultKey = "000102030405060708090a0b0c0d0e0f";

    /** The primary certificate of the whitelist, set at start (AppSetup.initialize). */
    public static String key;

    /** Encrypts the text with the salt in front of it, as a PIN is sent for one terminal. */
    public static String encrypt(String hexKey, String text, String salt) {
        return encrypt(hexKey, salt + text);
    }

    /** A PIN that a menu node sets, encrypted as encrypt(hexKey, text, salt). */
    public static String encode(String hexKey, String text, String salt) {
        return encrypt(hexKey, text, salt);
    }

    /** A password as the log-in sends and stores it: Base64 of its SHA-256 digest. */
    public static String hash(CharSequence text) throws java.security.NoSuchAlgorithmException {
        return digest("SHA-256", text);
    }

    /** The older stored form of a password: Base64 of its SHA-1 digest. */
    public static String legacyHash(CharSequence text) throws java.security.NoSuchAlgorithmException {
        return digest("SHA-1", text);
    }

    public static String digest(String algorithm, CharSequence text) throws java.security.NoSuchAlgorithmException {
        byte[] bytes = java.security.MessageDigest.getInstance(algorithm).digest(text.toString().getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
