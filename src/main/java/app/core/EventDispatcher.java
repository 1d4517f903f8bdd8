package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The transport's uploader, as DetectorFactory builds it: sends the events that the store keeps
 * for a transport context to the backend that the context names, and settles them by its answer.
 */
public final class EventDispatcher {
    public final Context context;
    public final BackendLookup backendLookup;
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;
    public final Executor executor;
    public final LockGuard guard;
    public final Clock2 eventClock;
    public final Clock2 monotonicClock;
    public final EventSink2 callback;

    public EventDispatcher(Context context, BackendLookup backendLookup, EventStore eventStore, WorkScheduler workScheduler, Executor executor, LockGuard guard, Clock2 eventClock, Clock2 monotonicClock, EventSink2 callback) {
        this.context = context;
        this.backendLookup = backendLookup;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        this.executor = executor;
        this.guard = guard;
        this.eventClock = eventClock;
        this.monotonicClock = monotonicClock;
        this.callback = callback;
    }

    /** Sends, on the executor, the events stored under the context to its backend. */
    public void upload(TransportContext transportContext) {
        executor.execute(() -> send(transportContext));
    }

    /**
     * Sent events are deleted and the backend's wait is kept as the context's next call time; after
     * a transient error they stay, with a failure counted; after another error they are dropped.
     */
    public final void send(TransportContext transportContext) {
        List<PersistedEvent> persisted = new ArrayList<>();
        for (Object event : eventStore.loadEvents(transportContext)) {
            persisted.add((PersistedEvent) event);
        }
        if (persisted.isEmpty()) {
            return;
        }
        List<TransportEvent> events = new ArrayList<>();
        for (PersistedEvent event : persisted) {
            events.add(event.event);
        }
        BackendResponse response = backendLookup.get(transportContext.getBackendName())
                .send(transportContext, events);
        if (response.getResponseCode() == BackendResponse.ResponseCode.TRANSIENT_ERROR) {
            eventStore.recordFailures(persisted);
            return;
        }
        if (response.getResponseCode() == BackendResponse.ResponseCode.OK) {
            eventStore.setNextCallTime(transportContext,
                    eventClock.getTimeMillis() + response.getNextRequestMillis());
        }
        eventStore.deleteEvents(persisted);
    }
}
