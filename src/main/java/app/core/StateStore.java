package app.core;

/** A store of state. */
public interface StateStore {
}
