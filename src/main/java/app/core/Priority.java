package app.core;

/**
 * How urgently a transport context's events are sent.
 */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
