package com.google.android.gms.common.api.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import app.core.CallbackHost;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stands in for Play services' LifecycleCallback: a callback that an activity's host keeps under a
 * tag and tells when the activity stops ({@link #k()}). {@link #getFragment} gives each activity
 * one host, which hears the activity's stop through its lifecycle callbacks and starts activities
 * for it ({@link #b()} is the host's activity).
 */
public class LifecycleCallback {
    private static final Map<Activity, CallbackHost> HOSTS = new WeakHashMap<>();

    /** The host that keeps this callback. */
    public final CallbackHost c;

    public LifecycleCallback(CallbackHost host) {
        this.c = host;
    }

    /** The activity's host, made on the first call. */
    public static CallbackHost getFragment(Activity activity) {
        synchronized (HOSTS) {
            CallbackHost host = HOSTS.get(activity);
            if (host == null) {
                host = new ActivityHost(activity);
                HOSTS.put(activity, host);
            }
            return host;
        }
    }

    /** The host's activity. */
    public Activity b() {
        return c.getLifecycleActivity();
    }

    /** Called when the host's activity stops. */
    public void k() {
    }

    /** Keeps the callbacks of one activity by tag and tells each when the activity stops. */
    static final class ActivityHost implements CallbackHost, Application.ActivityLifecycleCallbacks {
        final Map<String, LifecycleCallback> callbacks = new LinkedHashMap<>();
        final WeakReference<Activity> activity;

        ActivityHost(Activity activity) {
            this.activity = new WeakReference<>(activity);
            activity.registerActivityLifecycleCallbacks(this);
        }

        @Override
        public Activity getLifecycleActivity() {
            return activity.get();
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            Activity current = activity.get();
            if (current != null) {
                current.startActivityForResult(intent, requestCode);
            }
        }

        @Override
        public synchronized LifecycleCallback getCallbackOrNull(String tag, Class type) {
            return (LifecycleCallback) type.cast(callbacks.get(tag));
        }

        @Override
        public synchronized void addCallback(String tag, LifecycleCallback callback) {
            callbacks.put(tag, callback);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            LifecycleCallback[] each;
            synchronized (this) {
                each = callbacks.values().toArray(new LifecycleCallback[0]);
            }
            for (LifecycleCallback callback : each) {
                callback.k();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
