package app.core;

import java.util.concurrent.Executor;

/** Builds the runtime's Scheduler from executor, backend registry, work scheduler, store and the store's guard. */
public final class EventProviderFactory implements Supplier {
    public final ValueProvider executorProvider;
    public final ValueProvider backendsProvider;
    public final ValueProvider workSchedulerProvider;
    public final ValueProvider storeProvider;
    public final ValueProvider guardProvider;

    public EventProviderFactory(ValueProvider executorProvider, ValueProvider backendsProvider, ValueProvider workSchedulerProvider, ValueProvider storeProvider, ValueProvider guardProvider) {
        this.executorProvider = executorProvider;
        this.backendsProvider = backendsProvider;
        this.workSchedulerProvider = workSchedulerProvider;
        this.storeProvider = storeProvider;
        this.guardProvider = guardProvider;
    }

    public static EventProviderFactory create(ValueProvider executorProvider, ValueProvider backendsProvider, ValueProvider workSchedulerProvider, ValueProvider storeProvider, ValueProvider guardProvider) {
        return new EventProviderFactory(executorProvider, backendsProvider, workSchedulerProvider, storeProvider, guardProvider);
    }

    @Override
    public Scheduler get() {
        // The scheduler doesn't use the store's guard (the store locks itself).
        return new Scheduler((Executor) executorProvider.get(), (BackendLookup) backendsProvider.get(),
                (WorkScheduler) workSchedulerProvider.get(), (EventStore) storeProvider.get());
    }
}
