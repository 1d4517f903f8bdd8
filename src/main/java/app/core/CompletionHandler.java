package app.core;

/** Told that a task it waits on has completed (CompletionCallbackAdapter). */
public interface CompletionHandler {
    void complete();
}
