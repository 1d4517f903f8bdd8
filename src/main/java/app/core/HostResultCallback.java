/*
 * Forwards a Host's operation result to the host's result handler and finishes the host, or defers
 * while the host is busy.
 */
package app.core;

import android.os.Bundle;

public final class HostResultCallback extends ResultCallbackBase {
    public final Host host;

    public HostResultCallback(Host host, int i, Bundle bundle) {
        super(host, i, (Bundle) null);
        this.host = host;
    }

    @Override
    public final void onComplete(Status status) {
        // The status is delivered unless the host is both busy and has pending work; in that case
        // only the host state is updated with flag 16.
        if (!this.host.isBusy() || !Host.hasPending(this.host)) {
            this.host.resultHandler.handle(status);
            this.host.finish(status);
            return;
        }
        Host.updateState(this.host, 16);
    }

    @Override
    public final boolean onCancel() {
        // Cancellation always reports Status.CANCELED and returns true.
        this.host.resultHandler.handle(Status.CANCELED);
        return true;
    }
}
