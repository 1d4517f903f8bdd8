package app.core;

/**
 * Told how a biometric check goes. BiometricCipher reports through onError/onFailed/onHelp/
 * onSucceeded, which hand on to the onAuthentication... methods that the login screen overrides.
 */
public interface BiometricListener {
    default void onNotSupported() {
    }

    default void onNotAvailable() {
    }

    default void onHardwareNotSupported() {
    }

    default void onPermissionNotGranted() {
    }

    default void onInternalError(String error) {
    }

    default void onAuthenticationCancelled() {
    }

    default void onAuthenticationError(int code, CharSequence message) {
    }

    default void onAuthenticationFailed() {
    }

    default void onAuthenticationHelp(int code, CharSequence message) {
    }

    default void onAuthenticationSucceeded() {
    }

    default void onError(int code, CharSequence message) {
        onAuthenticationError(code, message);
    }

    default void onFailed() {
        onAuthenticationFailed();
    }

    default void onHelp(int code, CharSequence message) {
        onAuthenticationHelp(code, message);
    }

    default void onSucceeded() {
        onAuthenticationSucceeded();
    }
}
