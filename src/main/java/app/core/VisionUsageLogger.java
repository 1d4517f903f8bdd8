/*
 * Rate-limits usage reports for the mlkit:vision module. A report is sent on the first call, and
 * afterwards only when more than 30 minutes have passed since the last successful one. The
 * timestamp is updated only after the client's task succeeds. A failed or still-pending report
 * therefore does not hold back the next attempt.
 */
package app.core;

import android.content.Context;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Class for logging usage of Vision SDK.
 */
public final class VisionUsageLogger {
    public final ProcessorFactory client;
    /**
     * -1 marks that no report has succeeded yet.
     */
    public final AtomicLong lastLogTime = new AtomicLong(-1);

    public VisionUsageLogger(Context context, String apiName) {
        client = ScreenFactory.create(context, CreateOptions.builder()
                .setModule("mlkit:vision")
                .build());
    }

    public static VisionUsageLogger create(Context context) {
        return new VisionUsageLogger(context, "mlkit:vision");
    }

    /**
     * Reports a usage record if nothing was reported yet or the last report
     * is more than 30 minutes old.
     */
    public final synchronized void reportUsageIfDue(int discroidType, int discroidSubtype, long classNameStart, long methodNameStart) {
        boolean shouldLog;
        AtomicLong lastLog = this.lastLogTime;
        // elapsedRealtime is monotonic, so wall-clock changes do not shift the 30-minute window.
        long now = SystemClock.elapsedRealtime();
        if (lastLog.get() == -1L) {
            shouldLog = true;
        } else {
            shouldLog = now - this.lastLogTime.get() > TimeUnit.MINUTES.toMillis(30L);
        }

        if (shouldLog) {
            this.client.create(new UsageRequest(0, Arrays.asList(new UsageRecord[]{new UsageRecord(discroidType, discroidSubtype, 0, classNameStart, methodNameStart, null, null, 0, -1)})))
                    .addOnSuccessListenerOnMain(result -> this.lastLogTime.set(now));
        }
    }
}
