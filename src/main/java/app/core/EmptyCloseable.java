/*
 * A no-op Closeable: constructor arguments are discarded, getInstance always returns the shared
 * EMPTY, and close does nothing.
 */
package app.core;

import java.io.Closeable;

public final class EmptyCloseable implements Closeable {
    public static final EmptyCloseable EMPTY = new EmptyCloseable(false, null);

    public EmptyCloseable(boolean flag, Logger2 logger) {
    }

    public static EmptyCloseable getInstance(boolean flag, ExecutorProvider provider) {
        return EMPTY;
    }

    @Override
    public final void close() {
    }
}
