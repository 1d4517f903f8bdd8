package app.core;

import java.util.concurrent.Executor;

/** Hands each task to the wrapped executor, hiding what kind of executor that is. */
public final class WrappedExecutor implements Executor {
    public final Executor delegate;

    public WrappedExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable runnable) {
        delegate.execute(runnable);
    }
}
