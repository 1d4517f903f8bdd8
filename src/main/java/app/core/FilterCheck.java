package app.core;

/**
 * A test on an int code. Each check answers the one question it is named for and leaves the
 * others false.
 */
public interface FilterCheck {
    default boolean accepts(int value) {
        return false;
    }

    default boolean isValid(int value) {
        return false;
    }

    default boolean isFlagSet(int flags) {
        return false;
    }

    default boolean isValidStatusCode(int value) {
        return false;
    }

    default boolean isSimpleMode(int mode) {
        return false;
    }

    default boolean isInRange(int value) {
        return false;
    }
}
