package app.core;

/**
 * Checks of values handed in.
 */
public final class Preconditions {
    /** Takes a value that is only read, to use it; does nothing with it. */
    public static void consume(Object value) {
    }
}
