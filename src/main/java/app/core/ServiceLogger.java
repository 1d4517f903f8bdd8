package app.core;

import android.util.Log;

/** A service's logger, by the service's name. */
public final class ServiceLogger {
    public final String tag;

    public ServiceLogger(String tag) {
        this.tag = tag;
    }

    /** Logs the formatted message at debug level under the service's name. */
    public void debug(String format, Object[] args) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, args));
        }
    }
}
