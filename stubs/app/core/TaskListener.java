package app.core;

/**
 * Stands in for Play services' completion listener of a task (FetchTask).
 */
public interface TaskListener {
    void onTaskResult(FetchTask task);
}
