/*
 * Encrypts and decrypts strings with a key pair kept in a platform key store, and creates the pair
 * on first use. ensureKeyPair loads or generates the entry under one alias and caches the entry
 * and both keys in static fields. It also records in ImageStorage.BUILD_INFO whether the key sits
 * in secure hardware, and on API 31 and up its security level. encrypt and decrypt call it first,
 * carry cipher text as Base64 with the NO_WRAP flag (2), and return null on any exception.
 */
package app.core;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.crypto.Cipher;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

public abstract class KeystoreCipher {
    /**
     * The static cache is filled once by ensureKeyPair; while it is null, every call goes back to
     * the key store.
     */
    public static KeyStore.PrivateKeyEntry keyEntry;
    public static PrivateKey privateKey;
    public static PublicKey publicKey;

    public static String decrypt(String text) {
        try {
            ensureKeyPair();
            Cipher cipher = Cipher.getInstance(FormatText.decrypt("6b0eada82b5300cb71ef272a5cebe5e46a0fdec0bd6e9c53").substring(4));
            // Mode 2 is Cipher.DECRYPT_MODE, so the private key decrypts input that was
            // Base64-decoded with NO_WRAP.
            cipher.init(2, privateKey);
            return new String(cipher.doFinal(Base64.decode(text, 2)));
        } catch (Exception ignored) {
            SessionManager.isDebugBuild();
            return null;
        }
    }

    public static String encrypt(String text) {
        try {
            ensureKeyPair();
            Cipher cipher = Cipher.getInstance(FormatText.decrypt("16ddad11d1a7b4b871ef272a5cebe5e46a0fdec0bd6e9c53").substring(4));
            // Mode 1 is Cipher.ENCRYPT_MODE with the public key, and the text is encoded as UTF-8
            // before encryption.
            cipher.init(1, publicKey);
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), 2);
        } catch (Exception ignored) {
            SessionManager.isDebugBuild();
            return null;
        }
    }

    public static void ensureKeyPair() {
        try {
            String alias = FormatText.decrypt("d78ee6c8418d0890013c5489bbbff8ed").substring(5);
            // The guard makes the key store load and the BUILD_INFO entries happen once per
            // process, until keyEntry is set.
            if (keyEntry == null) {
                String keyStoreType = FormatText.decrypt("e6383f64303a97bd02f08e6abd4ff152642053504972a369").substring(4);
                KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                // load(null) initializes the store without an input stream.
                keyStore.load(null);
                KeyStore.Entry entry = keyStore.getEntry(alias, null);
                // A missing entry, or one that holds no private key, causes a new pair to be
                // generated under the same alias.
                if (entry == null || !(entry instanceof KeyStore.PrivateKeyEntry)) {
                    KeyPairGenerator generator = KeyPairGenerator.getInstance(FormatText.decrypt("0309076e705d9a627f358807b60c68c1").substring(6), keyStoreType);
                    // Purpose value 3 combines PURPOSE_ENCRYPT (1) and PURPOSE_DECRYPT (2).
                    // Randomized encryption is turned off in this spec.
                    generator.initialize(
                            new KeyGenParameterSpec.Builder(alias, 3)
                                    .setDigests(FormatText.decrypt("ce4cc5f045de4fbd251a1bbd661a69a2").substring(5))
                                    .setEncryptionPaddings(FormatText.decrypt("01bfbe56415bf46cd6c424486e561ea4dc7f872f0523410a").substring(7))
                                    .setCertificateSubject(new X500Principal(FormatText.decrypt("48221f8fbba2758dc1367b989eb7e49ba85599c0765e4aa1")))
                                    .setRandomizedEncryptionRequired(false)
                                    .build());
                    generator.generateKeyPair();
                    // Re-reading from the store makes the cached entry the stored one, not the
                    // generator's return value.
                    entry = keyStore.getEntry(alias, null);
                }
                KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) entry;
                keyEntry = privateKeyEntry;
                privateKey = privateKeyEntry.getPrivateKey();
                // The public key is taken from the stored certificate, because a PrivateKeyEntry
                // holds no PublicKey of its own.
                publicKey = keyEntry.getCertificate().getPublicKey();
                KeyFactory keyFactory = KeyFactory.getInstance(keyEntry.getPrivateKey().getAlgorithm(), keyStoreType);
                int sdkInt = Build.VERSION.SDK_INT;
                // KeyInfo comes from a factory of the key's own algorithm and the same provider;
                // it reports the hardware and security-level details recorded below.
                KeyInfo keySpec = keyFactory.getKeySpec(keyEntry.getPrivateKey(), KeyInfo.class);
                Map<String, String> map = ImageStorage.BUILD_INFO;
                String hardwareKey = FormatText.decrypt("ad2ade63473ef97891f1784706ad0e7a86f933a02cf8869d");
                String hardwareFlag = "0";
                if (keySpec.isInsideSecureHardware()) {
                    hardwareFlag = "1";
                }
                map.put(hardwareKey, hardwareFlag);
                // KeyInfo.getSecurityLevel exists only from API 31 (S), so older devices record
                // just the hardware flag.
                if (sdkInt >= Build.VERSION_CODES.S) {
                    map.put(StringDecoder.decode("fad402500fcf6b52746eda0c5187aea5"), "" + keySpec.getSecurityLevel());
                }
            }
        } catch (Exception ignored) {
            SessionManager.isDebugBuild();
        }
    }

    /**
     * Passes the stored certificate as a one-element chain with auth type "INTERNAL", and any
     * CertificateException reaches the caller. If ensureKeyPair failed and left keyEntry null,
     * this throws NullPointerException.
     */
    public static void checkServerTrusted(X509TrustManager x509TrustManager) throws CertificateException {
        ensureKeyPair();
        x509TrustManager.checkServerTrusted(new X509Certificate[]{(X509Certificate) keyEntry.getCertificate()}, "INTERNAL");
    }
}
