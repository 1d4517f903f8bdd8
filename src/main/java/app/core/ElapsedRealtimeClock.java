package app.core;

import android.os.SystemClock;

/**
 * Real clock implementation using SystemClock.elapsedRealtime().
 * Monotonic — not affected by system time changes.
 */
public class ElapsedRealtimeClock implements Clock2 {
    @Override
    public long getTimeMillis() {
        // Counts from boot, including deep sleep; not comparable with wall-clock time.
        return SystemClock.elapsedRealtime();
    }
}
