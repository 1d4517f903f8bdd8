/*
 * Reads an app's version code across Android releases. On API 28 and later it goes through
 * Api28Helper to the long version code; on earlier releases it uses the int versionCode field
 * widened to long. Api28Helper also exposes API 28 signing-info queries as static calls, keeping
 * API 28 references inside one nested class.
 */
package app.core;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

public abstract class PackageInfoCompat {
    public static long getVersionCode(PackageInfo packageInfo) {
        // On API 28 and later the major version part is included in the upper 32 bits; older
        // releases only have the 32-bit field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Api28Helper.longVersionCode(packageInfo) : packageInfo.versionCode;
    }

    public static abstract class Api28Helper {
        public static Signature[] apkContentsSigners(SigningInfo signingInfo) {
            return signingInfo.getApkContentsSigners();
        }

        public static long longVersionCode(PackageInfo info) {
            return info.getLongVersionCode();
        }

        public static Signature[] signingHistory(SigningInfo signingInfo) {
            return signingInfo.getSigningCertificateHistory();
        }

        public static boolean hasMultipleSigners(SigningInfo signingInfo) {
            return signingInfo.hasMultipleSigners();
        }

        public static boolean hasSigningCertificate(PackageManager packageManager, String packageName, byte[] certificate, int type) {
            return packageManager.hasSigningCertificate(packageName, certificate, type);
        }
    }
}
