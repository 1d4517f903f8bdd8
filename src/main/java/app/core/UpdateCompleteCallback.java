package app.core;

import android.app.Dialog;

/** Closes the "updating" dialog of a resolution once Play services has been updated. */
public final class UpdateCompleteCallback {
    public final ResolutionRunnable resolution;
    public final Dialog dialog;

    public UpdateCompleteCallback(ResolutionRunnable resolution, Dialog dialog) {
        this.resolution = resolution;
        this.dialog = dialog;
    }

    /** Play services has been updated. */
    public void onUpdated() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
