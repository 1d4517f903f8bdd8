package app.core;

/**
 * Supplies a value on demand, and the caller casts the result.
 */
public interface ValueProvider2 {
    Object get();
}
