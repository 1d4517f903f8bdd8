package app.core;

/**
 * Whether the app's own log lines are written: only in a debug build.
 */
public abstract class LogSettings {
    public static boolean isEnabled() {
        return SessionManager.isDebugBuild();
    }
}
