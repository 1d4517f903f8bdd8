package app.core;

import java.util.concurrent.CancellationException;

/**
 * Runs a success continuation on the result of a task and hands the task it returns on to the
 * publisher: its success, failure or cancellation finish the publisher's consumer.
 */
public final class ContinuationRunnable implements Runnable {
    public final ExecutorPublisher publisher;
    public final Task task;

    public ContinuationRunnable(ExecutorPublisher publisher, Task task) {
        this.publisher = publisher;
        this.task = task;
    }

    @Override
    public final void run() {
        Task next;
        try {
            next = ExecutorPublisher.getSource(publisher).convert(task.getResult());
        } catch (TaskExecutionException e) {
            Throwable cause = e.getCause();
            publisher.onError(cause instanceof Exception ? (Exception) cause : e);
            return;
        } catch (CancellationException e) {
            publisher.refresh();
            return;
        } catch (Exception e) {
            publisher.onError(e);
            return;
        }
        if (next == null) {
            publisher.onError(new NullPointerException("Continuation returned null"));
            return;
        }
        next.addOnSuccessListener(Runnable::run, publisher);
        next.addOnFailureListener(Runnable::run, publisher);
        next.addOnCanceledListener(Runnable::run, publisher);
    }
}
