package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Play services' availability check, which can't be had: Play services counts as
 * available (0) when its package is installed and enabled, else as missing (1) or disabled (3).
 * Its error dialog can't be had either: the codes it is asked to show are recorded.
 */
public class AvailabilityHelper {
    public static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    public static AvailabilityHelper instance;

    /** The error codes showErrorDialog was asked to show, in order. */
    public final List<Integer> shownErrors = new ArrayList<>();

    /** The app's availability check, made on the first call. */
    public static synchronized AvailabilityHelper getInstance() {
        if (instance == null) {
            instance = new AvailabilityHelper();
        }
        return instance;
    }

    public int getAvailability(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(PLAY_SERVICES_PACKAGE, 0);
            return info.enabled ? 0 : 3;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    /** Whether the user can fix the error: install (1), update (2), enable (3) or reinstall (9) Play services. */
    public boolean isUserResolvable(int errorCode) {
        return errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9;
    }

    public void showErrorDialog(Context context, int errorCode) {
        shownErrors.add(errorCode);
    }
}
