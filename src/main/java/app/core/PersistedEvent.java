package app.core;

/**
 * An event as the EventStore keeps it: its row id, its context and the event.
 */
public final class PersistedEvent {
    public final long id;
    public final TransportContext context;
    public final TransportEvent event;

    public PersistedEvent(long id, TransportContext context, TransportEvent event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
