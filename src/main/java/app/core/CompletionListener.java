package app.core;

/** Called with a task once it is complete, whether it succeeded, failed or was cancelled. */
public interface CompletionListener {
    void onComplete(Task task);
}
