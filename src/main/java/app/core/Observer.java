package app.core;

/** Observes a screen. */
public interface Observer {
}
