package app.core;

/** A handle that a component exposes. */
public interface Handle {
}
