package app.core;

/**
 * An event handed to the transport: an optional code, its payload and its priority.
 */
public abstract class BaseEvent {
    public abstract Integer getEventCode();

    public abstract Object getPayload();

    public abstract Priority getPriority();
}
