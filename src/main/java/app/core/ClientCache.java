/*
 * Keeps one ClientEntry per string key. Each entry is built from the shared context and config the
 * first time getMe asks for its key.
 */
package app.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ClientCache {

    public final Context context;
    public final ValueProvider2 config;
    public final Map meCache;

    public ClientCache(final Context context, final ValueProvider2 config) {
        this.meCache = new HashMap();
        this.context = context;
        this.config = config;
    }

    /**
     * Synchronized, so two threads asking for the same new key cannot each build an entry.
     */
    public synchronized ClientEntry getMe(final String s) {
        if (!this.meCache.containsKey(s)) {
            this.meCache.put(s, this.createMe(s));
        }
        return (ClientEntry) this.meCache.get(s);
    }

    public ClientEntry createMe(final String s) {
        return new ClientEntry(this.context, this.config, s);
    }
}
