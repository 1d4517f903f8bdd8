package app.core;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * Not a test: the phone's part of the start, which the launcher and StartupTest play before they
 * start StartupActivity. The phone's key store holds the app's key entry
 * (stubs/keystore/app-key-entry.pem: an RSA key pair with a self-signed certificate), and the
 * phone creates the service that the app binds (StatementService) and hands over its binder. It
 * grants, as at the app's install, the manifest's permissions of the normal (install-time) level.
 * An activated phone holds the token that the bank handed it (activated).
 */
public final class Phone {
    public static final String KEY_ENTRY = "stubs/keystore/app-key-entry.pem";

    public static void prepare(Application app) throws Exception {
        handInKeyEntry();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.HIDE_OVERLAY_WINDOWS);
        Intent bind = new Intent(app, StatementService.class);
        IBinder binder = Robolectric.setupService(StatementService.class).onBind(bind);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName(app, StatementService.class), binder);
    }

    /**
     * An activated phone: the token that the bank's gateway handed it at its activation, kept where
     * the app keeps it (StringUtil.getStoredToken). It stands in for the activation by SMS, which
     * stops here: the SMS needs the IMEI, which KeystoreCipher keeps under hidden cipher names. The
     * store reads the app's context, so this runs once StartupActivity is created, before the
     * splash goes on to the log-in's start check.
     */
    public static void activated(String token) {
        StringUtil.putPreference("auth.token", token);
    }

    /** Hands KeystoreCipher the key entry, as its ensureKeyPair would find it on a phone. */
    public static void handInKeyEntry() throws Exception {
        String pem = new String(Files.readAllBytes(Paths.get(KEY_ENTRY)), StandardCharsets.US_ASCII);
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(block(pem, "PRIVATE KEY")));
        Certificate certificate = CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(block(pem, "CERTIFICATE")));
        KeystoreCipher.keyEntry = new KeyStore.PrivateKeyEntry(key, new Certificate[]{certificate});
        KeystoreCipher.privateKey = key;
        KeystoreCipher.publicKey = certificate.getPublicKey();
    }

    /** The bytes of the PEM block of that type. */
    static byte[] block(String pem, String type) {
        String begin = "-----BEGIN " + type + "-----";
        int start = pem.indexOf(begin) + begin.length();
        return Base64.getMimeDecoder().decode(pem.substring(start, pem.indexOf("-----END " + type + "-----")));
    }
}
