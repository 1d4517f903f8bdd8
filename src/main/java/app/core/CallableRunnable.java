package app.core;

import java.util.concurrent.Callable;

/** Runs the callable and completes the task with its result or its exception. */
public final class CallableRunnable implements Runnable {
    public final Callable callable;
    public final TaskCompletionSource source;

    public CallableRunnable(Callable callable, TaskCompletionSource source) {
        this.callable = callable;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            source.setResult(callable.call());
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
