package app.core;

/** Where the events of a {@link ClientConfig} go. */
public interface EventSink {
}
