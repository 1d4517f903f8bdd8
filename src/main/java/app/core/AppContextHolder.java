/*
 * Holds one Context in a static field shared across the process; both getters return it and both
 * setters replace it, with no null check.
 */
package app.core;

import android.content.Context;

public abstract class AppContextHolder {
    public static Context appContext;

    public static Context getAppContext() {
        return getCurrentContext();
    }
    public static Context getCurrentContext() {
        return appContext;
    }
    public static void setAppContext(Context context) {
        appContext = context;
    }
    public static void setContext(Context context) {
        setAppContext(context);
    }
}
