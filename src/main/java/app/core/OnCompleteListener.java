package app.core;

/**
 * Hears that a Task completed; it is handed the task.
 */
public interface OnCompleteListener {
    void onComplete(Object task);
}
