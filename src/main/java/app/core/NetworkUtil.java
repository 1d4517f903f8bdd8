package app.core;

/**
 * The gateway's address as the network settings give it.
 */
public abstract class NetworkUtil {
    public static String getNetworkUrl() {
        return SessionManager.gatewayUrl;
    }

    /** The build's client and server configuration, set once at start (AppSetup2.initAppConfig). */
    public static String serverConfig;
    public static String clientVersion;
    public static String clientConfig;
    public static String requestConfig;
    public static String sessionConfig;
    public static boolean debugEnabled;

    public static void setServerConfig(String value) {
        serverConfig = value;
    }

    public static void setClientVersion(String value) {
        clientVersion = value;
    }

    public static void setClientConfig(String value) {
        clientConfig = value;
    }

    public static void setRequestConfig(String value) {
        requestConfig = value;
    }

    public static void setSessionConfig(String value) {
        sessionConfig = value;
    }

    /*
     * The log-in's modes for testing a build: a dummy log-in with a given password, or no log-in
     * at all (the launch class, or else the home screen, opens at once). Both are off in the app.
     */
    public static boolean dummyMode;
    /** A stored reply that test mode reads in place of a refused one; the app stores none. */
    public static String lastReply;
    public static boolean skipMode;
    public static String dummyPin = "";
    public static Class launchClass;
    /** The home screen's mode when the device is online. */
    public static int homeModeValue = 1;

    public static boolean isDummyMode() {
        return dummyMode;
    }

    public static boolean isSkipMode() {
        return skipMode;
    }

    public static String getDummyPin() {
        return dummyPin;
    }

    public static Class getLaunchClass() {
        return launchClass;
    }

    /** The account key a release build uses: the first eight characters of the device key. */
    public static String getFixedKey() {
        return ReflectionUtils.getDeviceKey().substring(0, 8);
    }

    /** The phone's own number as the SIM gives it; null when it can't be read. */
    public static String getPhoneNumber() {
        try {
            android.telephony.TelephonyManager phone = (android.telephony.TelephonyManager)
                    ServiceLocator.resolve().getSystemService(android.content.Context.TELEPHONY_SERVICE);
            String number = phone.getLine1Number();
            return number == null || number.isEmpty() ? null : number;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The certificates the network settings give: the stored list (FCM_CERT_LIST) is read apart. */
    public static java.util.List<String> getCertificateList() {
        return new java.util.ArrayList<>();
    }

    /** The replies stored for demo mode, by name ("Inq VA " and the number); the app stores none. */
    public static final java.util.Map<String, String> demoReplies = new java.util.HashMap<>();

    public static String lookupKey(String name) {
        return demoReplies.get(name);
    }
}
