package app.core;

/**
 * An operation on a request's pending entries (of the given type) that completes its task's
 * completion source.
 */
public abstract class AbstractOperation {
    public final int type;
    public final TaskCompletionSource completionSource;

    public AbstractOperation(int type, TaskCompletionSource completionSource) {
        this.type = type;
        this.completionSource = completionSource;
    }

    /** Whether the request's entry lets the operation go ahead. */
    public abstract boolean checkEntry(OperationRequest data);

    /** Runs the operation on the request's entries. */
    public abstract void removeEntry(OperationRequest data);

    /** Called with the request's outcome. */
    public abstract void onComplete(OperationResult value, boolean isSessionEstablished);

    /** The versions the operation's entry needs. */
    public abstract VersionInfo[] getRecords(OperationRequest data);
}
