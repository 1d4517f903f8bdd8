package app.core;

/** The build's numbers as the app's setup (DeviceScanner) names them: AppVersionInfo. */
public abstract class BuildInfo extends AppVersionInfo {
    /** The build's serial number (AppVersionInfo.serial, which AppSetup2 sets as well). */
    public static void setVersion(String value) {
        setSerial(value);
    }
}
