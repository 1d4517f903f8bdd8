package app.core;

/**
 * Common Java language-related utilities.
 */
public abstract class Casts {

    /**
     * Causes a classcast exception to be thrown if the given value is non-null.
     * 
     * @param v value to assert is null
     */
    public static void checkNull(Object v) {
        // Null returns silently; any other value, whatever its type, throws ClassCastException.
        if (v != null) {
            throw new ClassCastException();
        }
    }  
}
