/*
 * Static null-aware helpers built on java.util.Objects.
 */
package app.core;

import java.util.Objects;

public abstract class ObjectUtils2 {
    /**
     * Two nulls are equal; one null and one non-null are not.
     */
    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int hash(Object... objects) {
        return Objects.hash(objects);
    }

    /**
     * Returns the argument as Object, so callers must cast it back.
     */
    public static Object checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static Object checkNotNullMessage(Object reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }
}
