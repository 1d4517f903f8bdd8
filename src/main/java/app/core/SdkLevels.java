package app.core;

import android.os.Build;

/**
 * What the running platform version supports.
 */
public abstract class SdkLevels {
    /** Context.registerReceiver takes export flags from API 33 on. */
    public static boolean supportsReceiverFlags() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
