/*
 * Records when frames with format -1 arrive and logs a throttled warning when they come in
 * quickly. The timestamps list is a sliding window of the last five arrival times, and
 * lastWarningTime limits how often the log fires; both are plain instance fields with no
 * synchronization.
 */
package app.core;

import android.os.SystemClock;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

public class BitmapInputChecker {
    public static final TaggedLogger LOGGER = new TaggedLogger("StreamingFormatChecker", "");
    /**
     * Holds at most five boxed Long timestamps, oldest first.
     */
    public final LinkedList timestamps = new LinkedList();
    /**
     * -1 means no warning has been logged yet.
     */
    public long lastWarningTime = -1;

    // Warns (at most every 5 seconds) when 5 bitmap frames arrive within 5 seconds.
    public void checkFrame(ImageFrame imageFrame) {
        // Frames of any other format return at once and leave the window unchanged.
        if (imageFrame.getFormat() == -1) {
            // elapsedRealtime is monotonic, so changes to the wall clock do not distort the gaps.
            long jElapsedRealtime = SystemClock.elapsedRealtime();
            this.timestamps.add(Long.valueOf(jElapsedRealtime));
            if (this.timestamps.size() > 5) {
                this.timestamps.removeFirst();
            }
            // With stamps 1000, 2000, 3000, 4000 and a new one at 5500, the window is full and
            // 5500 - 1000 = 4500 < 5000, so the method goes on to the throttle check.
            if (this.timestamps.size() != 5 || jElapsedRealtime - ((Long) Preconditions3.checkNotNull((Long) this.timestamps.peekFirst())).longValue() >= 5000) {
                return;
            }
            long j = this.lastWarningTime;
            if (j == -1 || jElapsedRealtime - j >= TimeUnit.SECONDS.toMillis(5L)) {
                this.lastWarningTime = jElapsedRealtime;
                LOGGER.warn("StreamingFormatChecker", "ML Kit has detected that you seem to pass camera frames to the detector as a Bitmap object. This is inefficient. Please use YUV_420_888 format for camera2 API or NV21 format for (legacy) camera API and directly pass down the byte array to ML Kit.");
            }
        }
    }
}
