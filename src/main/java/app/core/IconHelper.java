package app.core;

import android.app.Activity;
import android.app.ActivityManager;

/**
 * Gives the app's task (in the recent apps) the app's label and the given icon.
 */
public class IconHelper {
    public static void applyIcon(Activity activity, int icon) {
        CharSequence label = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        activity.setTaskDescription(new ActivityManager.TaskDescription(String.valueOf(label), icon));
    }
}
