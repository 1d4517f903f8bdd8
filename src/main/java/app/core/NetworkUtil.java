package app.core;

/**
 * The gateway's address as the network settings give it.
 */
public abstract class NetworkUtil {
    public static String getNetworkUrl() {
        return SessionManager.gatewayUrl;
    }
}
