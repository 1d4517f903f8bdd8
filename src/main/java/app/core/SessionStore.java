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

    /** The application's context, which the store reads the device's settings through. */
    public static android.content.Context context;

    public static void init(android.content.Context applicationContext) {
        context = applicationContext;
    }

    /** The certificates saved on the device for use offline: none are saved apart from the FCM list. */
    public static java.util.List<String> getCertificateList() {
        return new java.util.ArrayList<>();
    }
}
