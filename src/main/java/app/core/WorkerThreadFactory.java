package app.core;

import java.util.concurrent.ThreadFactory;

/** Makes the pool's threads through the given factory, each one starting with its own task queue. */
public final class WorkerThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;

    public WorkerThreadFactory(ThreadFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return delegate.newThread(() -> SerialTaskExecutor.runWithQueue(runnable));
    }
}
