package app.core;

/**
 * An event handed to the transport: its name and its encoded bytes.
 */
public final class TransportEvent {
    public final String name;
    public final byte[] payload;

    public TransportEvent(String name, byte[] payload) {
        this.name = name;
        this.payload = payload;
    }
}
