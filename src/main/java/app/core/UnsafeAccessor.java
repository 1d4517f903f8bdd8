/*
 * Abstract wrapper around a sun.misc.Unsafe instance. It declares typed reads and writes of a
 * value at a raw offset within a target object. Subclasses decide how each access uses the held
 * instance.
 */
package app.core;

import sun.misc.Unsafe;

public abstract class UnsafeAccessor {
    /**
     * Subclasses reach Unsafe through this field, fixed at construction.
     */
    public final Unsafe unsafe;

    public UnsafeAccessor(final Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    /**
     * The offset is a raw memory offset of the kind Unsafe works with, not a field index.
     */
    public abstract boolean getBoolean(Object target, long offset);

    public abstract void putBoolean(Object target, long offset, boolean value);

    public abstract void putByte(Object target, long offset, byte value);

    public abstract float getFloat(Object target, long offset);

    public abstract void putFloat(Object target, long offset, float value);

    public abstract double getDouble(Object target, long offset);

    public abstract void putDouble(Object target, long offset, double value);
}
