package app.core;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SerialTaskExecutor extends AbstractExecutor {
    public final ThreadPoolExecutor executor;
    public static final ThreadLocal localQueue = new ThreadLocal();

    public SerialTaskExecutor() {
        ThreadFactory defaultThreadFactory;
        defaultThreadFactory = Executors.defaultThreadFactory();
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // Core and max are both the processor count, and the queue is unbounded, so the pool never
        // grows past that. Idle threads end after 60 seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(availableProcessors, availableProcessors, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new WorkerThreadFactory(defaultThreadFactory));
        this.executor = threadPoolExecutor;
        threadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    public static void runWithQueue(Runnable runnable) {
        // Replaces any earlier deque for this thread before running.
        localQueue.set(new ArrayDeque());
        runnable.run();
    }

    // Runs the task and then any tasks queued meanwhile, unless another run is already draining the queue
    public static void runSerially(Deque deque, Runnable runnable) {
        Preconditions3.checkNotNull(deque);
        deque.add(runnable);
        if (deque.size() <= 1) {
            do {
                runnable.run();
                // The running task stays at the head until it finishes, so tasks added meanwhile
                // see size above 1 and only enqueue.
                deque.removeFirst();
                runnable = (Runnable) deque.peekFirst();
            } while (runnable != null);
        }
    }

    @Override
    public final Object getExecutor() {
        return this.executor;
    }

    @Override
    public final ExecutorService getExecutorService() {
        return this.executor;
    }

    @Override
    public final void execute(Runnable runnable) {
        Deque deque = (Deque) localQueue.get();
        // With no deque, or a busy one, the task goes to the pool. Otherwise it runs inline on
        // this thread.
        if (deque == null || deque.size() > 1) {
            this.executor.execute(() -> runSerially((Deque) localQueue.get(), runnable));
        } else {
            runSerially(deque, runnable);
        }
    }
}
