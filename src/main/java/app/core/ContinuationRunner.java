package app.core;

import java.util.concurrent.Executor;

/**
 * Hears a task complete and runs a continuation on it (TaskRunnable, on the executor), finishing
 * result with what the continuation gives.
 */
public final class ContinuationRunner implements RenderListener {
    public final Executor executor;
    public final JsonParser continuation;
    public final PendingResult result;

    public ContinuationRunner(Executor executor, JsonParser continuation, PendingResult result) {
        this.executor = executor;
        this.continuation = continuation;
        this.result = result;
    }

    public static PendingResult resultOf(ContinuationRunner runner) {
        return runner.result;
    }

    public static JsonParser continuationOf(ContinuationRunner runner) {
        return runner.continuation;
    }

    @Override
    public void onStart() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onResult(Task task) {
        executor.execute(new TaskRunnable(this, task));
    }
}
