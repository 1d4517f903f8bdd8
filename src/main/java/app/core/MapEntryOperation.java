/*
 * Operation of type code 4 keyed by one ResultBase, working on the pending map of an
 * OperationRequest. removeEntry drops the key's entry and completes the task source with false.
 * checkEntry returns false, getRecords returns null and onComplete does nothing.
 */
package app.core;

public final class MapEntryOperation extends AbstractOperation {

    public final ResultBase mapKey;

    public MapEntryOperation(ResultBase mapKey, TaskCompletionSource resultProvider) {
        // Type code 4 and the completion source are passed to AbstractOperation, which owns
        // completionSource.
        super(4, resultProvider);
        this.mapKey = mapKey;
    }

    @Override
    public final boolean checkEntry(OperationRequest data) {
        PendingTask entry = (PendingTask)data.getPendingMap().get(this.mapKey);
        return false;
    }

    /**
     * Removes the entry for this key and completes with false.
     */
    @Override
    public final void removeEntry(OperationRequest data) {
        PendingTask entry = (PendingTask)data.getPendingMap().remove(this.mapKey);
        this.completionSource.setResult(Boolean.FALSE);
    }

    @Override
    public final void onComplete(OperationResult value, boolean isSessionEstablished) {
    }

    @Override
    public final VersionInfo[] getRecords(OperationRequest data) {
        PendingTask newEntry = (PendingTask)(data.getPendingMap()).get(this.mapKey);
        return null;
    }

}
