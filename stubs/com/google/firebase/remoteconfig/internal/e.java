package com.google.firebase.remoteconfig.internal;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Stands in for Firebase remote config's real-time update client. There is no update server: it
 * keeps whether the app is in the background and whether a stream was asked for, and never
 * reports an update, so the config keeps what the last fetch gave.
 */
public class e {
    public final String namespace;
    public final Set listeners;
    public boolean inBackground;
    public boolean streamRequested;

    public e(Object fetchHandler, Object installations, c cache, Object fetcher, Context context, String namespace,
             Set listeners, d settings, ScheduledExecutorService executor) {
        this.namespace = namespace;
        this.listeners = listeners;
    }

    /** Sets whether the app is in the background; a stream runs only in the foreground. */
    public void x(boolean inBackground) {
        this.inBackground = inBackground;
        if (inBackground) {
            streamRequested = false;
        }
    }

    /** Asks for the update stream (while in the foreground). */
    public void A() {
        if (!inBackground) {
            streamRequested = true;
        }
    }
}
