package app.core;

/**
 * An event as the transport keeps it: the name it is sent under, when it happened and its
 * encoded bytes.
 */
public final class TransportEvent {
    public final String transportName;
    public final long eventMillis;
    public final byte[] payload;

    public TransportEvent(String transportName, long eventMillis, byte[] payload) {
        this.transportName = transportName;
        this.eventMillis = eventMillis;
        this.payload = payload;
    }
}
