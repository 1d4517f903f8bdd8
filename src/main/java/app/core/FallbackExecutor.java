/*
 * Holds a delegate executor, a shutdown test, a refresh action and a task completion source. All
 * four are set once at construction and only read by execute.
 */
package app.core;

import java.util.concurrent.Executor;

// Runs tasks on the delegate; when the delegate rejects one, either fires the shutdown action or
// reports the failure, then rethrows.
public final class FallbackExecutor implements Executor {

    public final Executor delegate;

    public final ShutdownCondition shutdownTrigger;

    public final Refreshable shutdownAction;

    public final TaskCompletionSource dumpStoreResult;

    public FallbackExecutor(
            Executor delegate,
            ShutdownCondition shutdownTrigger,
            Refreshable shutdownAction,
            TaskCompletionSource dumpStoreResult) {
        this.delegate = delegate;
        this.shutdownTrigger = shutdownTrigger;
        this.shutdownAction = shutdownAction;
        this.dumpStoreResult = dumpStoreResult;
    }

    @Override
    public final void execute(Runnable runnable) {
        // Only RuntimeException is caught below. Errors from the delegate propagate with neither
        // the action run nor the completion source touched.
        Executor delegate = this.delegate;
        try {
            delegate.execute(runnable);
        } catch (RuntimeException ex) {
            // The shutdown test runs only after a rejection. When it holds, only refresh runs and
            // the completion source is left untouched, and otherwise only the completion source
            // receives the exception.
            if (shutdownTrigger.test()) {
                shutdownAction.refresh();
            } else {
                dumpStoreResult.setException(ex);
            }
            // The original exception is always rethrown, so the caller of execute still sees the
            // failure after the fallback has run.
            throw ex;
        }
    }
}
