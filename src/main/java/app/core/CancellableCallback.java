/*
 * Render listener that holds a Refreshable and runs its refresh on the executor when a finished
 * task reports cancellation. onStart clears the callback under the lock, and after that no later
 * refresh reaches it.
 */
package app.core;

import java.util.concurrent.Executor;

public final class CancellableCallback implements RenderListener {
  public final Object lock = new Object();
  public final Executor executor;
  public Refreshable callback;

  public CancellableCallback(Executor executor, Refreshable callback) {
    this.executor = executor;
    this.callback = callback;
  }

  public static Refreshable getCallback(CancellableCallback instance) {
    return instance.callback;
  }

  public static Object getLock(CancellableCallback instance) {
    return instance.lock;
  }

  @Override
  public final void onStart() {
    synchronized (lock) {
      callback = null;
    }
  }

  @Override
  public final void onResult(Task task) {
    if (task.isCanceled()) {
      synchronized (lock) {
        if (callback == null) {
          return;
        }
      }
      // The null check is repeated inside the executed block, because onStart may clear the
      // callback between scheduling and running.
      executor.execute(() -> {
        synchronized (lock) {
          if (callback == null) {
            return;
          }
          callback.refresh();
        }
      });
    }
  }
}
