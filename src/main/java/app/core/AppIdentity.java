package app.core;

/**
 * The identity the app's stored settings are keyed by.
 */
public abstract class AppIdentity {
    public static String getPin() {
        return AppVersionInfo.pin;
    }
}
