package app.core;

/** An event that an {@link EventSink2} records. */
public final class EventRecord {

    /** Why the event was recorded. */
    public enum Type {
    }
}
