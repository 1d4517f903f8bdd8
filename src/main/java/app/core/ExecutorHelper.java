/*
 * Supplies executors: a shared inline executor that runs each task on the calling thread, and a
 * wrapper around a given executor.
 */
package app.core;

import java.util.concurrent.Executor;

public abstract class ExecutorHelper {
    public static Executor getDirectExecutor() {
        return InlineExecutor.INSTANCE;
    }

    public static Executor wrapExecutor(final Executor executor) {
        return new WrappedExecutor(executor);
    }

    /**
     * As the sole enum constant, the inline executor is a single instance; execute returns only
     * after the runnable finishes, and any exception the runnable throws reaches the caller.
     */
    public enum InlineExecutor implements Executor {
        INSTANCE;

        @Override
        public void execute(final Runnable runnable) {
            runnable.run();
        }
    }
}
