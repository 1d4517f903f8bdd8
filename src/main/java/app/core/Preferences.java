package app.core;

/**
 * The user's choices kept in the settings: the demo log-in and where a fingerprint may stand in
 * for the PIN.
 */
public abstract class Preferences {
    public static void setDemoAccount(String account) {
        DebugSettings2.setString("demo.account", account);
    }

    public static void setDemoUser(String user) {
        DebugSettings2.setString("demo.user", user);
    }

    public static void setDemoLogin(String login) {
        DebugSettings2.setString("demo.login", login);
    }

    /** Whether the phone has a fingerprint reader the app may use. */
    public static boolean isBiometricSupported() {
        return flag("biometric.supported");
    }

    public static boolean isBiometricEnabled() {
        return flag("biometric.enabled");
    }

    public static boolean isBiometricForInput() {
        return flag("biometric.input");
    }

    public static boolean isBiometricForProcessing() {
        return flag("biometric.processing");
    }

    public static boolean isBiometricForTransaction() {
        return flag("biometric.transaction");
    }

    public static boolean flag(String key) {
        return "1".equals(DebugSettings2.getString(key));
    }
}
