/*
 * Static guards that throw IllegalArgumentException, NullPointerException or IllegalStateException
 * with the given message when their condition fails; otherwise they return normally or return the
 * object.
 */
package app.core;

public abstract class Preconditions4 {

    public static void checkArgument(boolean b, String s) {
        if (!b) {
            throw new IllegalArgumentException(s);
        }
    }

    public static Object requireNonNull(Object obj) {
        // Calling getClass on null throws NullPointerException, here without a message.
        obj.getClass();
        return obj;
    }

    public static Object checkNotNull(Object obj, String s) {
        if (obj == null) {
            throw new NullPointerException(s);
        }
        return obj;
    }

    public static void checkState(boolean b, String s) {
        if (!b) {
            throw new IllegalStateException(s);
        }
    }
}
