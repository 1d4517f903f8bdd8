package app.core;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/**
 * Holds the callback type that EmptyCallbackHolder implements. As an activity's host of
 * lifecycle callbacks (LifecycleCallback.getFragment) it keeps them by tag.
 */
public interface CallbackHost {
    interface Callback {
    }

    /** The callback kept under tag, or null. */
    LifecycleCallback getCallbackOrNull(String tag, Class type);

    /** Keeps callback under tag. */
    void addCallback(String tag, LifecycleCallback callback);
}
