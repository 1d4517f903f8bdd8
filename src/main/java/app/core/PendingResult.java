package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * The task that is completed: once, with a result, an error or a cancel. Listeners added before
 * that wait; those added after run at once; each runs on its executor.
 */
public final class PendingResult extends Task {
    public final Object lock = new Object();
    public final List<RenderListener> listeners = new ArrayList<>();
    public boolean complete;
    public boolean canceled;
    public Object result;
    public Exception exception;

    /** Runs an action with the completed task on an executor. */
    static final class Delivery implements RenderListener {
        final Executor executor;
        final Consumer<Task> action;

        Delivery(Executor executor, Consumer<Task> action) {
            this.executor = executor;
            this.action = action;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResult(Task task) {
            executor.execute(() -> action.accept(task));
        }
    }

    static Executor mainExecutor() {
        return new Handler(Looper.getMainLooper())::post;
    }

    public boolean setResult(Object value) {
        return finish(false, value, null);
    }

    public boolean setError(Exception e) {
        return finish(false, null, e);
    }

    public boolean cancel() {
        return finish(true, null, null);
    }

    boolean finish(boolean cancel, Object value, Exception e) {
        List<RenderListener> waiting;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            canceled = cancel;
            result = value;
            exception = e;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (RenderListener listener : waiting) {
            listener.onResult(this);
        }
        return true;
    }

    PendingResult add(RenderListener listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.onResult(this);
        return this;
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    @Override
    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    @Override
    public Object getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (canceled) {
                throw new CancellationException("Task is already canceled.");
            }
            if (exception != null) {
                throw new TaskExecutionException(exception);
            }
            return result;
        }
    }

    @Override
    public Object getResultAs(Class resultClass) {
        Exception e = getException();
        if (resultClass.isInstance(e)) {
            PendingResult.<RuntimeException>rethrow(e);
        }
        return getResult();
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> void rethrow(Throwable t) throws T {
        throw (T) t;
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public AsyncOperation addOnCompleteListenerOnMain(CompletionListener listener) {
        return addOnCompleteListener(mainExecutor(), listener);
    }

    @Override
    public AsyncOperation addOnCompleteListener(Executor executor, CompletionListener listener) {
        return add(new Delivery(executor, listener::onComplete));
    }

    @Override
    public AsyncOperation onSuccessContinuationOnMain(Converter continuation) {
        return onSuccessContinuation(mainExecutor(), continuation);
    }

    @Override
    public AsyncOperation onSuccessContinuation(Executor executor, Converter continuation) {
        PendingResult next = new PendingResult();
        add(new ExecutorPublisher(executor, continuation, next));
        return next;
    }

    @Override
    public AsyncOperation continueWithTask(Executor executor, JsonParser continuation) {
        PendingResult next = new PendingResult();
        add(new Delivery(executor, task -> {
            Object then = run(continuation, task, next);
            if (next.isComplete()) {
                return;
            }
            if (then == null) {
                next.setError(new NullPointerException("Continuation returned null"));
                return;
            }
            ((Task) then).addOnCompleteListener(Runnable::run, done -> {
                if (done.isCanceled()) {
                    next.cancel();
                } else if (done.isSuccessful()) {
                    next.setResult(done.getResult());
                } else {
                    next.setError(done.getException());
                }
            });
        }));
        return next;
    }

    @Override
    public AsyncOperation continueWith(Executor executor, JsonParser continuation) {
        PendingResult next = new PendingResult();
        add(new ContinuationRunner(executor, continuation, next));
        return next;
    }

    /** Runs a continuation; a failure in it fails next. */
    static Object run(JsonParser continuation, Task task, PendingResult next) {
        try {
            return continuation.then(task);
        } catch (TaskExecutionException e) {
            Throwable cause = e.getCause();
            next.setError(cause instanceof Exception ? (Exception) cause : e);
        } catch (Exception e) {
            next.setError(e);
        }
        return null;
    }

    @Override
    public AsyncOperation addOnSuccessListenerOnMain(SuccessCallback listener) {
        return addOnSuccessListener(mainExecutor(), listener);
    }

    @Override
    public AsyncOperation addOnSuccessListener(Executor executor, SuccessCallback listener) {
        return add(new Delivery(executor, task -> {
            if (task.isSuccessful()) {
                listener.onSuccess(task.getResult());
            }
        }));
    }

    @Override
    public AsyncOperation addOnFailureListenerOnMain(ErrorCallback listener) {
        return addOnFailureListener(mainExecutor(), listener);
    }

    @Override
    public AsyncOperation addOnFailureListener(Executor executor, ErrorCallback listener) {
        return add(new Delivery(executor, task -> {
            if (!task.isSuccessful() && !task.isCanceled()) {
                listener.onError(task.getException());
            }
        }));
    }

    @Override
    public AsyncOperation addOnCanceledListener(Executor executor, Refreshable listener) {
        return add(new CancellableCallback(executor, listener));
    }

    /** The listener runs on the main thread. */
    @Override
    public AsyncOperation addOnFailureListener(Activity activity, ErrorCallback listener) {
        return addOnFailureListener(mainExecutor(), listener);
    }
}
