/*
 * Meant to be handed to an executor. It reads both the continuation and the result holder from
 * ContinuationRunner and settles that holder once per run: it cancels, sets an error or sets a
 * result.
 */
package app.core;

/**
 * Runs the continuation on the task and reports its result, failure or cancellation.
 */
public final class TaskRunnable implements Runnable {
    public final ContinuationRunner source;
    public final Task callable;

    public TaskRunnable(ContinuationRunner source, Task callable) {
        this.source = source;
        this.callable = callable;
    }

    @Override
    public final void run() {
        // A canceled input task cancels the result without calling the continuation.
        if (callable.isCanceled()) {
            ContinuationRunner.resultOf(source).cancel();
            return;
        }
        Object result;
        try {
            result = ContinuationRunner.continuationOf(source).then(callable);
        } catch (TaskExecutionException e) {
            // A TaskExecutionException is unwrapped so the result carries its Exception cause; a
            // cause that is not an Exception, such as an Error or null, leaves the wrapper itself
            // as the error.
            Throwable cause = e.getCause();
            if (cause instanceof Exception) {
                ContinuationRunner.resultOf(source).setError((Exception) e.getCause());
                return;
            }
            ContinuationRunner.resultOf(source).setError(e);
            return;
        } catch (Exception e2) {
            ContinuationRunner.resultOf(source).setError(e2);
            return;
        }
        ContinuationRunner.resultOf(source).setResult(result);
    }
}
