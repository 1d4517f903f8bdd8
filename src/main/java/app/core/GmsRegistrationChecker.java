/*
 * Inspects the com.google.android.gms package on the device and caches two facts about it: its
 * version code and which registration route applies. Both methods are synchronized on the
 * instance, so concurrent callers share one cached value. A cached zero means the value is not yet
 * known, so the lookup repeats on every call until it produces a non-zero result.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class GmsRegistrationChecker {
    public final Context context;
    /**
     * Zero means unresolved. Once this holds a non-zero value, it is returned without any further
     * queries.
     */
    public int cachedRegistrationType = 0;
    public int cachedGmsVersion;

    public GmsRegistrationChecker(Context context) {
        this.context = context;
    }

    public final synchronized int getGmsVersionCode() {
        PackageInfo packageInfo = null;
        // If the package is missing, packageInfo stays null and nothing is cached, so the next
        // call queries again. A version code of zero would also be queried again each time.
        if (cachedGmsVersion == 0) {
            try {
                packageInfo = PackageWrappers.of(context).getPackageInfo("com.google.android.gms", 0);
            } catch (PackageManager.NameNotFoundException e) {
                String message = String.valueOf(e);
                new StringBuilder(message.length() + 23);
            }
            if (packageInfo != null) {
                cachedGmsVersion = packageInfo.versionCode;
            }
        }
        return cachedGmsVersion;
    }

    // 0 without the send permission, 1 for the registration service, 2 for the token request receiver.
    public final synchronized int getRegistrationType() {
        int i = cachedRegistrationType;
        if (i != 0) {
            return i;
        }
        PackageManager packageManager = context.getPackageManager();
        // A denied send permission returns 0 without caching it, so later calls check again.
        if (PackageWrappers.of(context).checkPermission("com.google.android.c2dm.permission.SEND", "com.google.android.gms") == -1) {
            return 0;
        }
        // Before Android O, a service that answers the register intent decides the result at once,
        // giving 1.
        if (!PlatformVersion.isAtLeastO()) {
            Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
            intent.setPackage("com.google.android.gms");
            List<ResolveInfo> queryIntentServices = packageManager.queryIntentServices(intent, 0);
            if (queryIntentServices != null && queryIntentServices.size() > 0) {
                cachedRegistrationType = 1;
                return 1;
            }
        }
        Intent intent2 = new Intent("com.google.iid.TOKEN_REQUEST");
        intent2.setPackage("com.google.android.gms");
        List<ResolveInfo> queryBroadcastReceivers = packageManager.queryBroadcastReceivers(intent2, 0);
        // A receiver for the token request gives 2. Without one, Android O and later still default
        // to 2 and older versions to 1, so every path past the permission check caches a non-zero
        // result.
        if (queryBroadcastReceivers != null && queryBroadcastReceivers.size() > 0) {
            cachedRegistrationType = 2;
            return 2;
        } else if (PlatformVersion.isAtLeastO()) {
            cachedRegistrationType = 2;
            return 2;
        } else {
            cachedRegistrationType = 1;
            return 1;
        }
    }
}
