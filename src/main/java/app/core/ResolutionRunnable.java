/*
 * Handles a failed connection for a ResolvingCallback when run, but only while the callback's
 * started flag is set. If the result carries a resolution, it starts GoogleApiActivity for a
 * result with request code 1. Otherwise it shows the availability error dialog when an
 * error-resolution intent exists, or shows an updating dialog and registers an update receiver for
 * error code 18. Any other failure is reported as unresolvable.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.LifecycleCallback;

public final class ResolutionRunnable implements Runnable {
  public final ResolvingCallback owner;
  public final FailedConnection resultProvider;

  public ResolutionRunnable(ResolvingCallback callback, FailedConnection failure) {
    this.owner = callback;
    this.resultProvider = failure;
  }

  @Override
  public final void run() {
    // A callback that is no longer started gets nothing, and the failure is dropped.
    if (this.owner.started) {
      ConnectionResult status = this.resultProvider.getResult();
      if (status.hasResolution()) {
        LifecycleCallback callback = this.owner;
        // The resolution passes through Preconditions3.checkNotNull before it is used.
        PendingIntent resolution = (PendingIntent) Preconditions3.checkNotNull(status.getResolution());
        int clientId = this.resultProvider.getClientId();
        Intent intent = GoogleApiActivity.a(callback.b(), resolution, clientId, false);
        callback.c.startActivityForResult(intent, 1);
      } else {
        ResolvingCallback target;
        ResolvingCallback listener;
        // The error dialog is used only when the availability object can produce a resolution
        // intent for this error code.
        if (this.owner.availability.getErrorResolutionIntent(this.owner.b(), status.getErrorCode(), null) != null) {
          target = this.owner;
          Activity activity = target.b();
          CallbackHost host = target.c;
          int errorCode = status.getErrorCode();
          listener = this.owner;
          target.availability.showErrorDialog(activity, host, errorCode, 2, listener);
        } else if (status.getErrorCode() == 18) {
          listener = this.owner;
          Dialog dialog = listener.availability.showUpdatingDialog(listener.b(), listener);
          target = this.owner;
          Context applicationContext = target.b().getApplicationContext();
          // The receiver's callback holds this runnable and the dialog that was just shown.
          UpdateCompleteCallback updateCallback = new UpdateCompleteCallback(this, dialog);
          target.availability.registerUpdateReceiver(applicationContext, updateCallback);
        } else {
          ResolvingCallback.reportUnresolvable(this.owner, status, this.resultProvider.getClientId());
        }
      }
    }
  }
}
