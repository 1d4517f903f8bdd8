package app.core;

/**
 * The app's build and where it reaches the gateway (the base URL and the source of device data
 * chosen at start, SessionManager.initialize), and the customer's profile on this device.
 */
public class AppVersionInfo {
    /** The app's identity; StartupActivity sets it to the package name. */
    public static String pin = "app.core";
    public static int buildNumber;
    public static String baseUrl;
    public static Object source;
    public static String sourceKey;

    /** The build's serial number (AppSetup2.initAppConfig). */
    public static String serial;

    public static void setSerial(String value) {
        serial = value;
    }

    public static void setPin(String value) {
        pin = value;
    }

    public static void setSource(Object value) {
        source = value;
    }

    public String mobileNumber = "";

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String value) {
        mobileNumber = value;
    }

    /**
     * The startup reply's encrypted mobile number, which the gateway gives only to a phone that it
     * knows: kept as the phone's token (StringUtil.getStoredToken), which the next startup request
     * sends back and the log-in's start check looks for.
     */
    public void setEncryptedMobileNumber(String value) {
        StringUtil.putPreference("auth.token", value);
    }

    public String getImei() {
        return DebugSettings2.getImei();
    }

    public String getImsi() {
        return DebugSettings2.getImsi();
    }

    /** The platform's code in the app's messages: 1 for Android. */
    public int getPlatformCode() {
        return 1;
    }

    /** The parts of the Android release ("14" gives "14" and "0"). */
    public String getOsMajor() {
        return osPart(0);
    }

    public String getOsMinor() {
        return osPart(1);
    }

    public String osPart(int index) {
        String[] parts = android.os.Build.VERSION.RELEASE.split("\\.");
        return index < parts.length ? parts[index] : "0";
    }

    /** The app version's major and minor parts. */
    public String getMajor() {
        return SessionManager.getAppConfig().getVersionMajor();
    }

    public String getMinor() {
        return SessionManager.getAppConfig().getVersionMinor();
    }

    /** The device's id at the gateway: the random id stored at the first start. */
    public String getTerminalId() {
        return DebugSettings2.getRandomId();
    }

    /** The version name's first part and the build code (StartupActivity sets them). */
    public static String buildTag = "4.10.14";
    public static int buildCode;

    /** The platform's name in the session values. */
    public String getPlatform() {
        return "Android";
    }

    /** The Android release's name (its code name, such as "REL"). */
    public String getOsCodename() {
        return android.os.Build.VERSION.CODENAME;
    }

    /** The version name's third part ("4.10.14" gives "14"), and the build number. */
    public String getPatch() {
        String[] parts = buildTag.split("\\.");
        return parts.length > 2 ? parts[2] : "0";
    }

    public String getBuild() {
        return String.valueOf(buildNumber);
    }
}
