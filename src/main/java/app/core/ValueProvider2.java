package app.core;

/**
 * Supplies a value on demand; raw users cast the result.
 */
public interface ValueProvider2<T> {
    T get();
}
