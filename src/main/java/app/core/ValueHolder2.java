/*
 * Immutable holder that exposes one object through InstanceProvider.getValue.
 */
package app.core;

public final class ValueHolder2 implements InstanceProvider {
    public final Object value;

    public ValueHolder2(Object other) {
        this.value = other;
    }

    /**
     * Rejects null with NullPointerException, while the public constructor stores null without a
     * check.
     */
    public static InstanceProvider of(Object instance) {
        if (instance == null)
            throw new NullPointerException("instance cannot be null");
        return new ValueHolder2(instance);
    }

    @Override
    public final Object getValue() {
        return value;
    }
}
