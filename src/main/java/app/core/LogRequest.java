package app.core;

/** A log request handed to an {@link EventCallback}. */
public interface LogRequest {
}
