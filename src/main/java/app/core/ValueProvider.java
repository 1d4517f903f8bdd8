package app.core;

public interface ValueProvider {
    Object get();

    /** A provider that always gives this value. */
    static ValueProvider from(Object value) {
        return () -> value;
    }
}
