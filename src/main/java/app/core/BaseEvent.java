package app.core;

/**
 * An event handed to the transport: an optional code, its payload and its priority.
 */
public abstract class BaseEvent {
    public abstract Integer getEventCode();

    public abstract Object getPayload();

    public abstract Priority getPriority();

    /** The name EventTransport reads the event's priority by. */
    public Priority getBytes() {
        return getPriority();
    }

    /** The name EventTransport reads the event's code by (the stored event's code). */
    public Integer getEncoding() {
        return getEventCode();
    }
}
