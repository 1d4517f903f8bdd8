package app.core;

import android.app.Activity;
import android.content.Intent;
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

    /** The activity whose callbacks it keeps. */
    Activity getLifecycleActivity();

    /** Starts an activity for a result that comes back to its activity. */
    void startActivityForResult(Intent intent, int requestCode);
}
