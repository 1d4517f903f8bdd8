package app.core;

/**
 * A result that arrives later: the name the files give to AsyncOperation's type. PendingResult is
 * the one that is completed.
 */
public abstract class Task extends AsyncOperation {
}
