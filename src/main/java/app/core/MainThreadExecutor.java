/*
 * Executor that posts each task to a handler built on the main looper, so tasks run later on that
 * looper's thread in posting order.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
   public final Handler mainHandler;

   public MainThreadExecutor() {
      this.mainHandler = new LooperHandler(Looper.getMainLooper());
   }

   public final void execute(Runnable task) {
      this.mainHandler.post(task);
   }
}
