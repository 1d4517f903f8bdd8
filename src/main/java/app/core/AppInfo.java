package app.core;

/**
 * The app's version, as the login footer shows it.
 */
public abstract class AppInfo {
    public static String version = "4.10.14-XP";
}
