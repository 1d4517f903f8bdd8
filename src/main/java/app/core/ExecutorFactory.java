package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Makes the executors of the background work (ExecutorProvider holds the one in use).
 */
public interface ExecutorFactory {
    ExecutorService createExecutor(ThreadFactory threadFactory, ExecutorOptions options);
}
