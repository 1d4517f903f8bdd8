/*
 * Provides one shared empty Marker, built once by createEmpty, and a helper that turns any object
 * into text through String.valueOf.
 */
package app.core;

public abstract class NullObjects {
    public static final Marker EMPTY = createEmpty();

    public static Marker createEmpty() {
        return new EmptyMarker();
    }

    public static final class EmptyMarker implements Marker 
    {
        public EmptyMarker() {
        }
    }

    public static String stringOf(Object obj) {
        return String.valueOf(obj);
    }
}
