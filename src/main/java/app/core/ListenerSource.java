package app.core;

/** Something that holds listeners. */
public interface ListenerSource {
}
