package app.core;

import android.content.Context;

/** The helper that clients of an app connect through: one for the app (ScopedGmsClient). */
public final class ConnectionHelper {
    public static ConnectionHelper instance;

    public final Context context;

    public ConnectionHelper(Context context) {
        this.context = context;
    }

    /** The app's helper, made on the first call. */
    public static synchronized ConnectionHelper a(Context context) {
        if (instance == null) {
            instance = new ConnectionHelper(context.getApplicationContext());
        }
        return instance;
    }
}
