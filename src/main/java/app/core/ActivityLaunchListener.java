/*
 * Dialog button listener whose onClick runs the subclass's launch, catches
 * ActivityNotFoundException and always dismisses the dialog. Two static factories return the
 * concrete launchers.
 */
package app.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

public abstract class ActivityLaunchListener implements DialogInterface.OnClickListener {

  public abstract void launch();

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    try {
      launch();
    } catch (ActivityNotFoundException e) {
      Build.FINGERPRINT.contains("generic");
    } finally {
      // This is in finally, so the dialog closes whether launch succeeds, finds no activity or
      // throws something else.
      dialogInterface.dismiss();
    }
  }

  public static ActivityLaunchListener forActivity(Activity activity, Intent intent, int i) {
    return new ActivityIntentLauncher(intent, activity, i);
  }

  public static ActivityLaunchListener forFragment(ActivityHost host, Intent intent, int i) {
    return new ActivityLauncher(intent, host, 2);
  }

}
