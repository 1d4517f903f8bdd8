package app.core;

/**
 * Where RootDetector looks: the su binary's usual directories, the system mounts that must stay
 * read-only, and the packages of root managers and of apps that need root.
 */
public abstract class RootConstants {
    public static final String BINARY_NAME = "su";

    public static final String[] BINARY_PATHS = {
            "/sbin/", "/system/bin/", "/system/xbin/", "/system/sd/xbin/", "/system/bin/failsafe/",
            "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/su/bin/"
    };

    public static final String[] SYSTEM_PATHS = {
            "/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", "/etc"
    };

    public static final String[] ROOT_APP_PACKAGES = {
            "eu.chainfire.supersu", "com.topjohnwu.magisk", "com.koushikdutta.superuser",
            "com.noshufou.android.su"
    };

    public static final String[] ROOT_PACKAGES = {
            "com.koushikdutta.rommanager", "com.dimonvideo.luckypatcher", "com.chelpus.lackypatch",
            "com.ramdroid.appquarantine"
    };

    public static String[] getBinaryPaths() {
        return BINARY_PATHS.clone();
    }
}
