/*
 * Reference-counted wrapper that runs submitted tasks through one SerialTaskQueue around a
 * resource that needs setup. acquire must be called before submit or releaseAsync, since both
 * check that refCount is positive. The first task to run calls initialize. The release that brings
 * the count to zero calls onReleased and clears initialized, so a later task sets the resource up
 * again. Cancellation is checked before queuing, before initializing, before the call and after
 * it.
 */
package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class TaskExecutor {
    /**
     * Counts acquire calls not yet matched by a completed release.
     */
    public final AtomicInteger refCount = new AtomicInteger(0);
    /**
     * Set after a successful initialize and cleared at the last release.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final SerialTaskQueue taskQueue = new SerialTaskQueue();

    public void acquire() {
        this.refCount.incrementAndGet();
    }

    public abstract void onReleased();

    public void release(Executor executor) {
        releaseAsync(executor);
    }

    /**
     * Initializes the resource before the first submitted task runs.
     */
    public abstract void initialize() throws CodedException;

    /**
     * Queues a release: decrements the reference count and, when it reaches zero, calls
     * {@link #onReleased()} and marks the resource as not initialized.
     */
    public TaskHandle releaseAsync(Executor executor) {
        Preconditions3.checkState(this.refCount.get() > 0);
        TaskHandleSource taskCompletionSource = new TaskHandleSource();

        Runnable runnable = () -> {
            // The decrement happens inside the queued runnable, after tasks enqueued earlier,
            // rather than when releaseAsync is called.
            int count = TaskExecutor.this.refCount.decrementAndGet();
            Preconditions3.checkState(count >= 0);
            if(count == 0) {
                TaskExecutor.this.onReleased();
                TaskExecutor.this.initialized.set(false);
            }

            // The released notification fires on every release, not only the one that reaches
            // zero.
            ReleaseCallbacks.notifyReleased();
            taskCompletionSource.setResult(null);
        };
        this.taskQueue.enqueue(executor, runnable);

        return taskCompletionSource.getHandle();
    }


    /**
     * Submit tasks to perform certain operations and return the corresponding tasks. This method
     * can be called multiple times and multiple tasks could be queued and waiting for
     * processing.
     */
    public TaskHandle submit(Executor executor, Callable callable, Predicate isCancelled) {
        Preconditions3.checkState(this.refCount.get() > 0);

        // A task that is already cancelled returns a cancelled handle without being queued.
        if(isCancelled.test()) {
            return TaskHandles.cancelled();
        } else {
            Holder holder = new Holder();
            TaskHandleSource taskCompletionSource = new TaskHandleSource(holder.getDelegate());
            FallbackExecutor fallbackExecutor = new FallbackExecutor(executor, isCancelled, holder, taskCompletionSource);
            Runnable runnable = () -> {
                // A cancelled task refreshes the holder instead of completing the handle with a
                // result or an error.
                if(isCancelled.test()) {
                    holder.refresh();
                } else {
                    try {
                        Object result;
                        try {
                            // If initialize throws, initialized stays false and the next task
                            // tries it again.
                            if(!initialized.get()) {
                                TaskExecutor.this.initialize();
                                initialized.set(true);
                            }

                            if(isCancelled.test()) {
                                holder.refresh();
                                return;
                            }

                            result = callable.call();
                        } catch (RuntimeException ex) {
                            // Runtime failures from initialize or the callable are wrapped in a
                            // CodedException with code 13 and reach the outer catch.
                            throw new CodedException("Internal error has occurred when executing ML Kit tasks", 13, ex);
                        }

                        if(isCancelled.test()) {
                            holder.refresh();
                        } else {
                            taskCompletionSource.setResult(result);
                        }
                    } catch (Exception ex) {
                        // Errors are delivered only if the task was not cancelled meanwhile.
                        if(isCancelled.test()) {
                            holder.refresh();
                        } else {
                            taskCompletionSource.setError(ex);
                        }
                    }

                }
            };
            this.taskQueue.enqueue(fallbackExecutor, runnable);

            return taskCompletionSource.getHandle();
        }
    }

}
