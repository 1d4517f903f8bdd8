/*
 * Keeps one callback per activity under the tag "TaskOnStopCallback", holding weak references to
 * RenderListener objects. When k runs, each listener still alive gets onStart and the list is
 * emptied. getOrCreate locks on the host so that concurrent callers don't both create a new
 * instance.
 */
package app.core;

import android.app.Activity;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class TaskStopCallback extends LifecycleCallback {
    public final List listeners = new ArrayList();

    public TaskStopCallback(CallbackHost host) {
        super(host);
        c.addCallback("TaskOnStopCallback", this);
    }

    public static TaskStopCallback getOrCreate(Activity activity) {
        CallbackHost host = LifecycleCallback.getFragment(activity);
        synchronized (host) {
            TaskStopCallback taskStopCallback = (TaskStopCallback) host.getCallbackOrNull("TaskOnStopCallback", TaskStopCallback.class);
            if (taskStopCallback == null) {
                taskStopCallback = new TaskStopCallback(host);
            }
            return taskStopCallback;
        }
    }

    @Override
    public final void k() {
        synchronized (this.listeners) {
            for (WeakReference weakReference : (List<WeakReference>) this.listeners) {
                RenderListener renderListener = (RenderListener) weakReference.get();
                if (renderListener != null) {
                    renderListener.onStart();
                }
            }
            // Each listener fires at most once, since the list is cleared after each pass, and
            // collected ones are skipped.
            this.listeners.clear();
        }
    }

    public final void addCallback(RenderListener renderListener) {
        synchronized (this.listeners) {
            // Weak references let a listener be collected without removing itself first.
            this.listeners.add(new WeakReference(renderListener));
        }
    }
}
