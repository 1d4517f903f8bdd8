/*
 * Launch listener that starts the stored intent for a result on its host activity; when the intent
 * is null, launch does nothing.
 */
package app.core;

import android.content.Intent;

public final class ActivityLauncher extends ActivityLaunchListener {
    public final Intent intent;
    public final ActivityHost host;

    public ActivityLauncher(Intent intent, ActivityHost activity, int requestCode) {
        this.intent = intent;
        this.host = activity;
    }

    @Override // app.core.ActivityLaunchListener
    public final void launch() {
        Intent intent = this.intent;
        if (intent != null) {
            // The host later receives the result under request code 2.
            this.host.startActivityForResult(intent, 2);
        }
    }
}
