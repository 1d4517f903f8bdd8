package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * What the system-variables reply sets for the session, and the session values that requests
 * send (putValue: every "session." value goes with the next auto-dispatched request).
 */
public abstract class Dimens {
    public static String secretKey;
    public static String storageKey;
    public static String indexValue;
    public static String greeting;
    public static String customerName;
    public static boolean softUpdate;
    public static String[] operatorNames = new String[0];
    public static final List banners = new ArrayList();

    public static void putValue(String name, String value) {
        SessionManager.setSessionString(name, value);
    }

    /** A system variable for one screen orientation, with its version. */
    public static void registerVariable(String name, int orientation, String value, String version) {
        SessionManager.storeVariableWithMeta(name, orientation, value, version);
    }

    public static void setGreeting(String value) {
        greeting = value;
    }

    public static void setCustomerName(String value) {
        customerName = value;
    }

    public static void setSoftUpdate(boolean value) {
        softUpdate = value;
    }

    /** A device with a root manager app installed is flagged to the gateway. */
    public static boolean isDeviceFlagged(android.content.Context context) {
        return new RootDetector(context).hasRootAppPackages();
    }

    /** Density-independent pixels in the device's pixels. */
    public static int scale(int dp) {
        return Math.round(dp * android.content.res.Resources.getSystem().getDisplayMetrics().density);
    }
}
