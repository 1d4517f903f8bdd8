package app.core;

/**
 * A component: one instance, handed out under the type it is registered for.
 */
public final class Z6 {
    public final Object instance;
    public final Class<?> type;

    public Z6(Object instance, Class<?> type) {
        this.instance = instance;
        this.type = type;
    }

    /** A component that provides the given instance as the given type. */
    public static <T> Z6 l(T instance, Class<T> type) {
        return new Z6(instance, type);
    }
}
