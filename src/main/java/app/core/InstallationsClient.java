package app.core;

/**
 * The app installation's id service as RemoteConfigManager hands it to the real-time client; no
 * caller reaches into it.
 */
public interface InstallationsClient {
}
