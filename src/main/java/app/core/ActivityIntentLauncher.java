package app.core;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts its intent from the activity for a result under the request code.
 */
public final class ActivityIntentLauncher extends ActivityLaunchListener {
    public final Intent intent;
    public final Activity activity;
    public final int requestCode;

    public ActivityIntentLauncher(Intent intent, Activity activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void launch() {
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
