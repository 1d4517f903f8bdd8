/*
 * Decrypts an RSA PKCS#1-padded message with a Base64 PKCS#8 private key; any failure yields an
 * empty string.
 */
package app.core;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public abstract class RsaDecryptor {
    /**
     * Casts each byte to a char, so byte -1 becomes U+FFFF rather than U+00FF.
     */
    public static String bytesToString(byte[] bytes) {
        String str = "";
        for (byte b : bytes) {
            str = str + ((char) b);
        }
        return str;
    }

    public static String decryptBase64Rsa(String keyBase64, String cipherText) {
        try {
            PrivateKey key = loadPrivateKey(keyBase64);
            Cipher instance = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
            instance.init(2, key);
            // The input is Base64 text of a hex string: it is Base64-decoded, read as a string,
            // turned from hex into bytes, and then decrypted.
            return bytesToString(instance.doFinal(StringUtils.hexToBytes(new String(Base64.decode(cipherText, 0)))));
        } catch (Exception e) {
            SessionManager.isDebugBuild();
            return "";
        }
    }

    public static PrivateKey loadPrivateKey(String keyBase64) {
        try {
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(keyBase64, 0)));
        } catch (Exception e) {
            SessionManager.isDebugBuild();
            return null;
        }
    }
}
