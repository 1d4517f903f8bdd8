/*
 * Supplies ExecutorService instances through a process-wide, replaceable factory. The static block
 * installs DefaultExecutorFactory both as the fixed default and as the current factory. The
 * current factory is volatile, so a replacement becomes visible to other threads.
 */
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorProvider {

    public static final ExecutorFactory defaultFactory;
    public static volatile ExecutorFactory executorFactory;

    static {
        ExecutorFactory factory = new DefaultExecutorFactory();
        defaultFactory = factory;
        executorFactory = factory;
    }

    public static ExecutorFactory getExecutorFactory() {
        return executorFactory;
    }

    public static class DefaultExecutorFactory implements ExecutorFactory {

        @Override
        public ExecutorService createExecutor(ThreadFactory threadFactory, ExecutorOptions options) {
            return newExecutor(1, threadFactory, options);
        }

        public ExecutorService newExecutor(int parallelism, ThreadFactory threadFactory, ExecutorOptions options) {
            // Core and max sizes are equal and the queue is unbounded FIFO. With parallelism 1, as
            // createExecutor uses, tasks run one at a time in submission order.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(parallelism, parallelism, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
            // Idle threads, core ones included, end after 60 seconds, and the unconfigurable
            // wrapper blocks later resizing.
            executor.allowCoreThreadTimeOut(true);
            return Executors.unconfigurableExecutorService(executor);
        }
    }

}
