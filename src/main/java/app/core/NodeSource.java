package app.core;

/** Marker argument of the flat segment constructor; always passed as null. */
public abstract class NodeSource {
}
