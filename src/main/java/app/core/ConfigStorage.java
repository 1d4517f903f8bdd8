package app.core;

/**
 * The remote config's fetch side as RemoteConfigManager hands it to the real-time client; no
 * caller reaches into it.
 */
public interface ConfigStorage {
}
