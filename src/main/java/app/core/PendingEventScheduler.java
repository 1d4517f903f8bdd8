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
}
