package app.core;

import android.app.Activity;

/**
 * Asks the user for permissions; the answer reaches the activity's onRequestPermissionsResult
 * with the request code.
 */
public abstract class PermissionRequester {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
