package app.core;

/**
 * The start's setup of the app's settings: the build profile, the app's own setup (DeviceScanner),
 * then the session (AppSetup).
 */
public class AppBootstrap {
    /** The build profile the start read ("xp" names the gw_url_xp resource). */
    public static String profile;

    public static void applyConfig(String buildProfile) {
        profile = buildProfile;
    }

    /**
     * Runs the app's own setup (DeviceScanner.setup: its settings, layouts and application context),
     * then makes the session and its gateway address and certificates ready (AppSetup.initialize).
     */
    public static void initialize(FormActivity activity) {
        ServiceLocator.register(activity);
        DeviceScanner.setup(activity);
        AppSetup.initialize();
    }
}
