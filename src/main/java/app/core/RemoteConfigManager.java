/*
 * Holds the collaborators for one namespace and builds a handler from them that shares this
 * object's listener set. setRealtimeEnabled passes its flag to that handler through x. When the
 * flag is false, it also calls the handler's A, but only if at least one listener is registered.
 * Both methods synchronize on this object, so those calls never interleave.
 */
package app.core;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public class RemoteConfigManager {

    public final ConfigStorage configStorage;
    public final com.google.firebase.remoteconfig.internal.c configCache;
    public final InstallationsClient analyticsConnector;
    public final Context context;
    /**
     * This insertion-ordered set is passed by reference to the handler, so listeners added here
     * are also seen by it.
     */
    public final Set listeners = new LinkedHashSet();
    public final ScheduledExecutorService executor;
    public final com.google.firebase.remoteconfig.internal.e fetchHandler;
    public final com.google.firebase.remoteconfig.internal.d configSettings;
    public final RemoteConfigFetcher installations;
    public final String namespace;

    public RemoteConfigManager(ConfigStorage type, InstallationsClient nid, com.google.firebase.remoteconfig.internal.c nid2, RemoteConfigFetcher firebaseRemoteConfig2, Context sSKEncrypter, String str, com.google.firebase.remoteconfig.internal.d sSKEncrypter2, ScheduledExecutorService aESEncrypter) {
        // Field initialisers run before the constructor body, so listeners is already non-null
        // when it is passed here. Note that the second argument is stored as analyticsConnector
        // and the third as configCache.
        this.fetchHandler = new com.google.firebase.remoteconfig.internal.e(type, nid, nid2, firebaseRemoteConfig2, sSKEncrypter, str, this.listeners, sSKEncrypter2, aESEncrypter);
        this.configStorage = type;
        this.configCache = nid2;
        this.analyticsConnector = nid;
        this.installations = firebaseRemoteConfig2;
        this.context = sSKEncrypter;
        this.namespace = str;
        this.configSettings = sSKEncrypter2;
        this.executor = aESEncrypter;
    }

    public synchronized void setRealtimeEnabled(boolean realtime) {
        this.fetchHandler.x(realtime);
        if (!realtime) {
            startRealtimeIfListening();
        }
    }

    public final synchronized void startRealtimeIfListening() {
        if (!this.listeners.isEmpty()) {
            this.fetchHandler.A();
        }
    }
}
