package app.core;

import java.util.concurrent.Executor;

/**
 * Schedules the uploads of the events that the store still holds: the executor it runs on, the
 * store, the scheduler and the store's guard (TaskFactory builds it).
 */
public final class PendingEventScheduler {
    public final Executor executor;
    public final EventStore eventStore;
    public final WorkScheduler scheduler;
    public final LockGuard guard;

    public PendingEventScheduler(Executor executor, EventStore eventStore, WorkScheduler scheduler, LockGuard guard) {
        this.executor = executor;
        this.eventStore = eventStore;
        this.scheduler = scheduler;
        this.guard = guard;
    }

    /**
     * EventTransport's initializer: on the executor, asks the scheduler for an upload of each
     * transport context the store lists (events kept from before the runtime started).
     */
    public void start() {
        executor.execute(() -> {
            for (Object context : eventStore.loadTransportContexts()) {
                scheduler.schedule((TransportContext) context, 1);
            }
        });
    }
}
