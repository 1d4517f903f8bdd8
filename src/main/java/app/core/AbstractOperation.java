package app.core;

/**
 * An operation (of the given type) on a request's pending entries that completes its task through
 * its completion source (MapEntryOperation).
 */
public abstract class AbstractOperation {
    public final int type;
    public final TaskCompletionSource completionSource;

    public AbstractOperation(int type, TaskCompletionSource completionSource) {
        this.type = type;
        this.completionSource = completionSource;
    }

    /** Looks at the request's entry for the operation. */
    public abstract boolean checkEntry(OperationRequest data);

    /** Runs the operation on the request's entries. */
    public abstract void removeEntry(OperationRequest data);

    /** Called with the request's outcome. */
    public abstract void onComplete(OperationResult value, boolean isSessionEstablished);

    /** The versions (features) of the request's entry for the operation. */
    public abstract VersionInfo[] getRecords(OperationRequest data);
}
