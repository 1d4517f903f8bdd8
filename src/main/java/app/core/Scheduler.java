package app.core;

import java.util.concurrent.Executor;

/**
 * EventTransport's scheduler: on the executor, stores an event under its transport context and
 * asks the work scheduler for an upload of that context; the callback hears null, or why the
 * event was refused (no backend of the context's name).
 */
public final class Scheduler {
    public final Executor executor;
    public final BackendLookup backendLookup;
    public final WorkScheduler workScheduler;
    public final EventStore eventStore;

    public Scheduler(Executor executor, BackendLookup backendLookup, WorkScheduler workScheduler, EventStore eventStore) {
        this.executor = executor;
        this.backendLookup = backendLookup;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
    }

    public void schedule(TransportContext context, TransportEvent event, SendCallback callback) {
        executor.execute(() -> {
            String name = context.getBackendName();
            if (backendLookup.get(name) == null) {
                callback.onSchedule(new IllegalArgumentException(
                        "Transport backend '" + name + "' is not registered"));
                return;
            }
            eventStore.persist(context, event);
            workScheduler.schedule(context, 1);
            callback.onSchedule(null);
        });
    }
}
