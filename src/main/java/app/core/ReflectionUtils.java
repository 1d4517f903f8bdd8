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

    /** The gateway's RSA key, from its hex modulus and exponent (the public-key reply). */
    public static java.security.PublicKey publicKey;

    public static void setPublicKey(String modulusHex, String exponentHex) throws java.security.GeneralSecurityException {
        publicKey = java.security.KeyFactory.getInstance("RSA").generatePublic(new java.security.spec.RSAPublicKeySpec(
                new java.math.BigInteger(modulusHex, 16), new java.math.BigInteger(exponentHex, 16)));
    }

    /** The session secret, as the gateway sends it under the shared key. */
    public static String decodeSecret(String wrapped) {
        return new String(StringUtils.trimTrailingZeros(Base64Encoder.decrypt(wrapped, Base64Encoder.defaultKey).getBytes()));
    }

    /** This device's key: a random hex key made at the first call and kept in the settings. */
    public static String getDeviceKey() {
        String key = DebugSettings2.getString("device.key");
        if (key == null || key.isEmpty()) {
            key = StringUtils.randomHexString(32);
            DebugSettings2.setString("device.key", key);
        }
        return key;
    }

    /** Makes the device key ready at start. */
    public static void init() {
        getDeviceKey();
    }
}
