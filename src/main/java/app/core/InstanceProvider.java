package app.core;

/** Hands out an instance; an implementation gives one of the two methods, which are the same. */
public interface InstanceProvider {
    default Object get() {
        return getValue();
    }

    default Object getValue() {
        return get();
    }
}
