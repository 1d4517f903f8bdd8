package app.core;

import static org.junit.Assert.assertEquals;

import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** The vision SDK's usage logger reports a use at most once in 30 minutes. */
@RunWith(RobolectricTestRunner.class)
public class UsageLoggingVisionTest {

    @After
    public void clear() {
        ProcessorFactoryImpl.sent.clear();
    }

    @Test
    public void usageIsReportedToTheVisionModuleOnceInThirtyMinutes() {
        VisionUsageLogger logger = VisionUsageLogger.create(RuntimeEnvironment.getApplication());
        assertEquals("mlkit:vision", ((ProcessorFactoryImpl) logger.client).options.module);

        logger.reportUsageIfDue(24301, 24302, 1000L, 1500L);
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(1, ProcessorFactoryImpl.sent.size());
        UsageRequest request = (UsageRequest) ProcessorFactoryImpl.sent.get(0);
        assertEquals(1, request.records.size());
        UsageRecord record = request.records.get(0);
        assertEquals(24301, record.type);
        assertEquals(24302, record.subtype);
        assertEquals(1000L, record.startTime);
        assertEquals(1500L, record.endTime);
        assertEquals(-1, record.latency);

        // Within 30 minutes of the report nothing more is sent; after them the next use is.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
        logger.reportUsageIfDue(24301, 24302, 2000L, 2500L);
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(1, ProcessorFactoryImpl.sent.size());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        logger.reportUsageIfDue(24301, 24302, 3000L, 3500L);
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(2, ProcessorFactoryImpl.sent.size());
    }

    @Test
    public void inputImageConstructionIsLoggedWithItsElapsedTime() {
        long start = android.os.SystemClock.elapsedRealtime();
        ShadowSystemClock.advanceBy(Duration.ofMillis(40));
        java.util.List<Object> logged = new java.util.ArrayList<>();
        InputImageReporter.reportInputImage((timing, type) -> {
            logged.add(type);
            logged.add(timing);
        }, 17, 3, start, 480, 640, 460800, 90);

        assertEquals(TimingConfig.INPUT_IMAGE_CONSTRUCTION, logged.get(0));
        ImageTiming timing = (ImageTiming) logged.get(1);
        assertEquals(40L, timing.elapsedMillis);
        assertEquals(17, timing.format);
        assertEquals(460800, timing.byteSize);
        assertEquals(90, timing.rotation);
    }
}
