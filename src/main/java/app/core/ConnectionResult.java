package app.core;

import android.app.PendingIntent;

/**
 * How a connection to a Play-services API ended: its error code (0 is success) and, where the
 * user can fix the error, the PendingIntent that starts the fix.
 */
public final class ConnectionResult {
    public final int errorCode;
    public final PendingIntent resolution;

    public ConnectionResult(int errorCode) {
        this(errorCode, null);
    }

    public ConnectionResult(int errorCode, PendingIntent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public PendingIntent getResolution() {
        return resolution;
    }

    /** Whether the error has a fix to start. */
    public boolean hasResolution() {
        return errorCode != 0 && resolution != null;
    }
}
