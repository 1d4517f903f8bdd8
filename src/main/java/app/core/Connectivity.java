package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The phone's network state.
 */
public class Connectivity extends ImageStorage {
    /** Whether the phone has a connected network. */
    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) AppContextHolder.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static boolean isAvailable() {
        return isOnline();
    }

    /** Test mode lets a session start without a decodable mobile number. */
    public static boolean testMode = false;

    public static boolean isTestMode() {
        return testMode;
    }

    /** Opens the phone's dialler at the number. */
    public static void dial(String number) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_DIAL,
                android.net.Uri.parse("tel:" + number));
        ServiceLocator.resolve().startActivity(intent);
    }
}
