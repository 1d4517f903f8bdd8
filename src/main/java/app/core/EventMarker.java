package app.core;

/**
 * Marker interface with no methods, so it adds no behavior.
 */
public interface EventMarker {
}
