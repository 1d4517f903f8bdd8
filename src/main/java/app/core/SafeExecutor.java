/*
 * Executor wrapper that hands each task to the delegate inside a SafeRunnable, so an Exception
 * thrown by the task is logged through RuntimeLogger and does not reach the delegate's thread.
 */
package app.core;

import java.util.concurrent.Executor;

public class SafeExecutor implements Executor {
    public final Executor delegate;

    public SafeExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable runnable) {
        this.delegate.execute(new SafeRunnable(runnable));
    }

    public static class SafeRunnable implements Runnable {
        public final Runnable runnable;

        public SafeRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            try {
                this.runnable.run();
            } catch (Exception ex) {
                // Only Exception is caught; Errors still propagate from run().
                RuntimeLogger.error("Executor", "Background execution failure.", ex);
            }

        }
    }
}
