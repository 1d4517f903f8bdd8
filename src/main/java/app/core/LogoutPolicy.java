package app.core;

/**
 * What a failed logout does besides ending the session.
 */
public abstract class LogoutPolicy {
    /** Closes every open screen, so the app starts over from the log-in. */
    public static boolean finishOnLogout = true;

    public static boolean finishOnLogout() {
        return finishOnLogout;
    }
}
