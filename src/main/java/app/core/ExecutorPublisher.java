/*
 * Forwards callback events to a PendingResult: a success sets its result, an error sets its error
 * and refresh cancels it. onResult wraps this publisher and the finished task in a
 * ContinuationRunnable and hands it to the executor, so the follow-up runs wherever that executor
 * runs its work. onStart is not supported and always throws.
 */
package app.core;

import java.util.concurrent.Executor;

public final class ExecutorPublisher implements SuccessCallback, ErrorCallback, Refreshable, RenderListener {
    public final Executor executor;
    public final Converter source;
    public final PendingResult consumer;

    public ExecutorPublisher(Executor executor, Converter source, PendingResult consumer) {
        this.executor = executor;
        this.source = source;
        this.consumer = consumer;
    }

    public static Converter getSource(ExecutorPublisher publisher) {
        return publisher.source;
    }

    @Override
    public final void onStart() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void refresh() {
        this.consumer.cancel();
    }

    @Override
    public final void onSuccess(Object obj) {
        this.consumer.setResult(obj);
    }

    @Override
    public final void onResult(Task task) {
        ContinuationRunnable runnable = new ContinuationRunnable(this, task);
        this.executor.execute(runnable);
    }

    @Override
    public final void onError(Exception e) {
        this.consumer.setError(e);
    }
}
