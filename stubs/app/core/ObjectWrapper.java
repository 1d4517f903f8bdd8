// Stands in for Play services' ObjectWrapper (com.google.android.gms.dynamic), which can't be had:
// hands an object to the other side of a binder call in the same process.
package app.core;

/** An object behind an IObjectWrapper binder; unwrap gives it back on the other side. */
public final class ObjectWrapper extends IObjectWrapper.Stub {
    public final Object wrapped;

    private ObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }

    public static ObjectWrapper wrap(Object object) {
        return new ObjectWrapper(object);
    }

    /** The wrapped object; a wrapper from another process can't be unwrapped. */
    public static Object unwrap(IObjectWrapper wrapper) {
        if (wrapper instanceof ObjectWrapper) {
            return ((ObjectWrapper) wrapper).wrapped;
        }
        throw new IllegalArgumentException("Not a wrapper of this process: " + wrapper);
    }
}
