package app.core;

import java.util.Arrays;

/**
 * What the app keeps on the device between sessions.
 */
public abstract class SessionStore {
    /** The server address saved on the device, used while the phone is offline. */
    public static String getStoredServerUrl() {
        return DebugSettings2.getApplicationId();
    }

    public static int[] copyOf(int[] values) {
        return Arrays.copyOf(values, values.length);
    }
}
