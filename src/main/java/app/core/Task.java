package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The outcome of work that finishes later: a result, a failure or a cancel, set once. Listeners
 * run on their executor once the task completes (at once if it already has).
 */
public class Task {
    public final Object lock = new Object();
    public boolean complete;
    public boolean canceled;
    public Object result;
    public Exception exception;
    public final List<Runnable> pending = new ArrayList<Runnable>();

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    /** The result; a task that is not complete, or that failed, throws. */
    public Object getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (canceled) {
                throw new IllegalStateException("Task is cancelled");
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /** Completes with a result; false if the task was already complete. */
    public boolean setResult(Object value) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
        }
        runPending();
        return true;
    }

    public boolean setException(Exception e) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            exception = e;
        }
        runPending();
        return true;
    }

    public boolean cancel() {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            canceled = true;
        }
        runPending();
        return true;
    }

    public Task addOnCompleteListener(Executor executor, OnCompleteListener listener) {
        whenComplete(executor, () -> listener.onComplete(this));
        return this;
    }

    /** The listener takes the exception, so it hears of a failure. */
    public Task addOnSuccessListener(Executor executor, ErrorCallback listener) {
        whenComplete(executor, () -> {
            Exception e = getException();
            if (e != null) {
                listener.onError(e);
            }
        });
        return this;
    }

    public Task addOnCanceledListener(Executor executor, Refreshable listener) {
        whenComplete(executor, () -> {
            if (isCanceled()) {
                listener.refresh();
            }
        });
        return this;
    }

    /**
     * On success, the continuation turns the result into the next task, whose outcome the
     * returned task takes; a failure or cancel is passed on without running it.
     */
    public Task onSuccessTask(Executor executor, Converter continuation) {
        Task next = new Task();
        whenComplete(executor, () -> {
            if (isCanceled()) {
                next.cancel();
            } else if (getException() != null) {
                next.setException(getException());
            } else {
                try {
                    Task produced = continuation.convert(result);
                    if (produced == null) {
                        next.setException(new NullPointerException("Continuation returned null"));
                        return;
                    }
                    produced.whenComplete(Runnable::run, () -> {
                        if (produced.isCanceled()) {
                            next.cancel();
                        } else if (produced.getException() != null) {
                            next.setException(produced.getException());
                        } else {
                            next.setResult(produced.result);
                        }
                    });
                } catch (Exception e) {
                    next.setException(e);
                }
            }
        });
        return next;
    }

    public void whenComplete(Executor executor, Runnable action) {
        Runnable run = () -> executor.execute(action);
        synchronized (lock) {
            if (!complete) {
                pending.add(run);
                return;
            }
        }
        run.run();
    }

    public void runPending() {
        List<Runnable> actions;
        synchronized (lock) {
            actions = new ArrayList<Runnable>(pending);
            pending.clear();
        }
        for (Runnable action : actions) {
            action.run();
        }
    }
}
