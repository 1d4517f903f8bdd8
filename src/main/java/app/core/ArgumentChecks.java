package app.core;

/**
 * Argument checks that throw IllegalArgumentException.
 */
public abstract class ArgumentChecks {
    public static int checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
