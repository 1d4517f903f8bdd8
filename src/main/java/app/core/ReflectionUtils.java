package app.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of the app's keys.
 */
public abstract class ReflectionUtils {
    /** The SHA-256 digest of the text's bytes, as lowercase hex. */
    public static String hashString(String text) {
        try {
            return StringUtils.bytesToHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
