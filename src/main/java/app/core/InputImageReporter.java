/*
 * Logs input-image construction timing to the given logger under
 * TimingConfig.INPUT_IMAGE_CONSTRUCTION.
 */
package app.core;

import android.os.SystemClock;

public abstract class InputImageReporter {
    public static void reportInputImage(EventLogger logger, int i, int i2, long j, int i3, int i4, int i5, int i6) {
        logger.log(buildTimingInfo(i, i2, j, i3, i4, i5, i6), TimingConfig.INPUT_IMAGE_CONSTRUCTION);
    }

    public static ImageTiming buildTimingInfo(int i, int i2, long j, int i3, int i4, int i5, int i6) {
        // Elapsed time is the elapsed-realtime clock minus the start j: with j at 1000 and the
        // clock at 1250 it is 250. Note that i5 is passed third and i3 fourth.
        return new ImageTiming(i, i2, i5, i3, i4, SystemClock.elapsedRealtime() - j, i6);
    }
}
