package app.core;

/** Makes a task and completes it: with a result, an exception, or (trySet) only if still open. */
public class TaskCompletionSource {
    public final PendingResult task = new PendingResult();

    public Task getTask() {
        return task;
    }

    public void setResult(Object result) {
        if (!task.setResult(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception e) {
        if (!task.setError(e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetResult(Object result) {
        return task.setResult(result);
    }

    public boolean trySetException(Exception e) {
        return task.setError(e);
    }

    /** Fails the task with e unless it is already complete (trySetException). */
    public boolean d(Exception e) {
        return trySetException(e);
    }
}
