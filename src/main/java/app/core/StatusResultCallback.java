/*
 * Callback that removes its pending result from the owner's tracked results when a result arrives,
 * whatever the status.
 */
package app.core;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class StatusResultCallback implements StatusRequest.ResultCallback {
    public final PendingResultTracker owner;
    public final BasePendingResult pendingResult;

    public StatusResultCallback(PendingResultTracker owner, BasePendingResult pendingResult) {
        this.owner = owner;
        this.pendingResult = pendingResult;
    }

    @Override
    public final void onResult(Status status) {
        PendingResultTracker.getPendingResults(this.owner).remove(this.pendingResult);
    }
}
