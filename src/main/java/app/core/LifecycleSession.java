/*
 * Closeable lifecycle observer whose close runs on the ON_DESTROY event of an observed lifecycle,
 * and whose attach returns a Task for an image frame.
 */
package app.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.Closeable;

public interface LifecycleSession extends Closeable, LifecycleObserver, ModuleApi {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override // java.io.Closeable, java.lang.AutoCloseable
    void close();

    Task attach(ImageFrame imageFrame);
}
