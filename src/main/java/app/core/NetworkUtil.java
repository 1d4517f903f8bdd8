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
}
