package app.core;

import com.google.firebase.remoteconfig.internal.b;

/**
 * Where a namespace's remote config is read from and stored (RemoteConfigFetcher runs it on its
 * executor).
 */
public interface ConfigFetchHandler {
    String getNamespace();

    /** The stored config, or null when none is stored. */
    b fetchConfig() throws Exception;

    Void storeConfig(b config) throws Exception;

    void clearCache();
}
