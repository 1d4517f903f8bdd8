package app.core;

/** Hands out an instance; an implementation gives one of the two methods, which are the same. */
public interface InstanceProvider {
    /** A provider that always gives this value, which must not be null. */
    static ValueProvider of(Object instance) {
        return ValueProvider.from(Checks.checkNotNull(instance, "instance cannot be null"));
    }

    default Object get() {
        return getValue();
    }

    default Object getValue() {
        return get();
    }
}
