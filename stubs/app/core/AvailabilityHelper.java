package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Play services' availability check, which can't be had: Play services counts as
 * available (0) when its package is installed and enabled, else as missing (1) or disabled (3).
 * Its error dialogs can't be had either: the codes it is asked to show are recorded; the fix of an
 * error is the Play services page of the store (missing, update) or its app settings (disabled), and
 * its "updating" dialog is a plain dialog. An update is seen as Play services' package being
 * (re)installed.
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

    /** The error dialog of an activity's failed connection, whose fix returns with requestCode. */
    public void showErrorDialog(Activity activity, CallbackHost host, int errorCode, int requestCode, ResolvingCallback listener) {
        shownErrors.add(errorCode);
    }

    /** The intent that lets the user fix the error, or null where none does. */
    public Intent getErrorResolutionIntent(Context context, int errorCode, String tracking) {
        switch (errorCode) {
            case 1:
            case 2:
                return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PLAY_SERVICES_PACKAGE));
            case 3:
                return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + PLAY_SERVICES_PACKAGE));
            default:
                return null;
        }
    }

    /** Shows and hands back a dialog that stays while Play services is updated. */
    public Dialog showUpdatingDialog(Activity activity, ResolvingCallback listener) {
        Dialog dialog = new Dialog(activity);
        dialog.show();
        return dialog;
    }

    /** Tells the callback once Play services' package is (re)installed, then stops listening. */
    public void registerUpdateReceiver(Context context, UpdateCompleteCallback callback) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                Uri data = intent.getData();
                if (data != null && PLAY_SERVICES_PACKAGE.equals(data.getSchemeSpecificPart())) {
                    receiverContext.unregisterReceiver(this);
                    callback.onUpdated();
                }
            }
        }, filter);
    }
}
