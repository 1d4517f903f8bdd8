/*
 * Gives each thread its own value, which starts at a boxed Long of zero.
 */
package app.core;

public final class LongThreadLocal extends ThreadLocal {
    @Override
    public final Object initialValue() {
        return 0L;
    }
}
