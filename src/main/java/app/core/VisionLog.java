/*
 * Writes formatted messages under the "Vision" tag at the debug, error, info and verbose levels.
 * Each method checks Log.isLoggable first, so the format string is expanded only when that level
 * is enabled. Each returns the Log call's result, or 0 when the message is skipped.
 */
package app.core;

import android.util.Log;

public abstract class VisionLog {
    private static final String LOG_TAG = "Vision";

    public static int logDebug(String format, Object... args) {
        int i;
        // 3 is Log.DEBUG; the methods below use 6 for ERROR, 4 for INFO and 2 for VERBOSE.
        if (Log.isLoggable(LOG_TAG, 3)) {
            String message = String.format(format, args);
            i = Log.d(LOG_TAG, message);
        } else {
            i = 0;
        }
        return i;
    }

    public static int logError(String format, Object... args) {
        int i;
        if (Log.isLoggable(LOG_TAG, 6)) {
            String message = String.format(format, args);
            i = Log.e(LOG_TAG, message);
        } else {
            i = 0;
        }
        return i;
    }

    public static int logErrorWithCause(Throwable cause, String format, Object... args) {
        int i;
        if (Log.isLoggable(LOG_TAG, 6)) {
            // With debug also enabled, the throwable goes to Log.e with its stack trace; otherwise
            // only its string form is appended after ": ".
            if (Log.isLoggable(LOG_TAG, 3)) {
                String message = String.format(format, args);
                i = Log.e(LOG_TAG, message, cause);
            } else {
                String firstPart = String.format(format, args);
                String secondPart = String.valueOf(cause);
                // The capacity adds 2 for the ": " separator; for example, a 6-character message
                // and a 10-character cause text give 18.
                i = Log.e(LOG_TAG, new StringBuilder(firstPart.length() + 2 + secondPart.length()).append(firstPart).append(": ").append(secondPart).toString());
            }
        } else {
            i = 0;
        }
        return i;
    }

    public static int logInfo(String format, Object... args) {
        int i;
        if (Log.isLoggable(LOG_TAG, 4)) {
            String message = String.format(format, args);
            i = Log.i(LOG_TAG, message);
        } else {
            i = 0;
        }
        return i;
    }

    public static int logVerbose(String format, Object... args) {
        int i;
        if (Log.isLoggable(LOG_TAG, 2)) {
            String message = String.format(format, args);
            i = Log.v(LOG_TAG, message);
        } else {
            i = 0;
        }
        return i;
    }
}
