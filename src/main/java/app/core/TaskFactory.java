/*
 * Supplier that builds a new PendingEventScheduler from four providers on each get(). It also has
 * static helpers that create PendingResult tasks, either already complete or completed by work run
 * on an executor.
 */
package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class TaskFactory implements Supplier {
    public final ValueProvider executorProvider;
    public final ValueProvider dataProvider;
    public final ValueProvider clientProvider;
    public final ValueProvider metaProvider;

    public TaskFactory(ValueProvider executorProvider, ValueProvider dataProvider, ValueProvider clientProvider, ValueProvider metaProvider) {
        this.executorProvider = executorProvider;
        this.dataProvider = dataProvider;
        this.clientProvider = clientProvider;
        this.metaProvider = metaProvider;
    }

    public static TaskFactory create(ValueProvider executorProvider, ValueProvider dataProvider, ValueProvider clientProvider, ValueProvider metaProvider) {
        return new TaskFactory(executorProvider, dataProvider, clientProvider, metaProvider);
    }

    public static PendingEventScheduler createTask(Executor executor, EventStore eventStore, WorkScheduler client, LockGuard meta) {
        return new PendingEventScheduler(executor, eventStore, client, meta);
    }

    /**
     * Each call fetches fresh values from all four providers. A provider of the wrong type throws
     * ClassCastException here.
     */
    @Override
    public PendingEventScheduler get() {
        return createTask((Executor) this.executorProvider.get(), (EventStore) this.dataProvider.get(), (WorkScheduler) this.clientProvider.get(), (LockGuard) this.metaProvider.get());
    }

    /** A task already complete with the given result. */
    public static Task forResult(Object result) {
        PendingResult task = new PendingResult();
        task.setResult(result);
        return task;
    }

    /** Runs the callable on the executor; the task takes its result or its exception. */
    public static Task call(Executor executor, Callable callable) {
        PendingResult task = new PendingResult();
        executor.execute(() -> {
            try {
                // Only Exception is caught. An Error thrown by the callable escapes on the
                // executor's thread, and the task then gets neither a result nor an error.
                task.setResult(callable.call());
            } catch (Exception e) {
                task.setError(e);
            }
        });
        // The task may be returned before the callable runs. An executor that runs work on the
        // calling thread completes it before this line.
        return task;
    }
}
