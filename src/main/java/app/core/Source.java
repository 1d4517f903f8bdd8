package app.core;

/** A source that a Wrapper holds. */
public interface Source {
}
