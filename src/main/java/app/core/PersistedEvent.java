package app.core;

/**
 * An event that an {@link EventStore} keeps, with the id it was given and the context it was
 * stored under.
 */
public final class PersistedEvent {
    public final long id;
    public final TransportContext transportContext;
    public final TransportEvent event;

    public PersistedEvent(long id, TransportContext transportContext, TransportEvent event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }
}
