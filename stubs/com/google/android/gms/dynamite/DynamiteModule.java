package com.google.android.gms.dynamite;

import android.content.Context;

/**
 * Stands in for Play services' dynamite module loader. No module can be had on this device, so
 * no module is ever found locally.
 */
public final class DynamiteModule {

    /** The version of the module with this id that the app holds itself; 0 when it holds none. */
    public static int c(Context context, String moduleId) {
        return 0;
    }
}
