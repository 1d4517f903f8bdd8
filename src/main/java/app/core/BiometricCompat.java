package app.core;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;
import javax.crypto.Cipher;

/** Runs a fingerprint check through the platform's FingerprintManager, unlocking a cipher. */
public final class BiometricCompat {
    public final Context context;

    public BiometricCompat(Context context) {
        this.context = context;
    }

    public static BiometricCompat from(Context context) {
        return new BiometricCompat(context);
    }

    /** Starts the check; the callback hears how it goes. No fingerprint service: nothing starts. */
    public void authenticate(CryptoObject crypto, int flags, CancellationSignal2 cancel,
            AuthenticationCallback callback, Handler handler) {
        FingerprintManager manager = context.getSystemService(FingerprintManager.class);
        if (manager == null) {
            return;
        }
        manager.authenticate(new FingerprintManager.CryptoObject(crypto.cipher),
                cancel == null ? null : cancel.signal, flags,
                new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int code, CharSequence message) {
                        callback.onAuthenticationError(code, message);
                    }

                    @Override
                    public void onAuthenticationHelp(int code, CharSequence message) {
                        callback.onAuthenticationHelp(code, message);
                    }

                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        callback.onAuthenticationSucceeded(new AuthenticationResult(crypto));
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        callback.onAuthenticationFailed();
                    }
                }, handler);
    }

    /** The cipher that a successful check unlocks. */
    public static final class CryptoObject {
        public final Cipher cipher;

        public CryptoObject(Cipher cipher) {
            this.cipher = cipher;
        }
    }

    /** A successful check, with its cipher. */
    public static final class AuthenticationResult {
        public final CryptoObject cryptoObject;

        public AuthenticationResult(CryptoObject cryptoObject) {
            this.cryptoObject = cryptoObject;
        }
    }

    /** Hears how a check goes. */
    public abstract static class AuthenticationCallback {
        public void onAuthenticationError(int code, CharSequence message) {
        }

        public void onAuthenticationHelp(int code, CharSequence message) {
        }

        public void onAuthenticationSucceeded(AuthenticationResult result) {
        }

        public void onAuthenticationFailed() {
        }
    }
}
