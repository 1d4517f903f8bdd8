package app.core;

import android.app.Activity;

/**
 * Stands in for the Play services task that Remote Config's fetch gives: already complete; a
 * listener added with an activity is called on that activity's main thread.
 */
public class FetchTask {
    public final boolean successful;

    public FetchTask(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public FetchTask addOnCompleteListener(Activity activity, TaskListener listener) {
        activity.runOnUiThread(() -> listener.onTaskResult(this));
        return this;
    }
}
