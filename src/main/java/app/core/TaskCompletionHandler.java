package app.core;

/** Hands a finished task to its completion listener, under its lock. */
public final class TaskCompletionHandler {
    public final Object lock = new Object();
    public CompletionListener listener;

    public TaskCompletionHandler(CompletionListener listener) {
        this.listener = listener;
    }

    public static Object getLock(TaskCompletionHandler handler) {
        return handler.lock;
    }

    public static CompletionListener getListener(TaskCompletionHandler handler) {
        return handler.listener;
    }
}
