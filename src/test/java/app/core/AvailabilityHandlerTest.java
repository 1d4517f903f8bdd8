package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AvailabilityHandlerTest {

    @Test
    public void showsTheErrorOnlyWhilePlayServicesIsMissingOrDisabled() {
        Context context = RuntimeEnvironment.getApplication();
        AvailabilityHelper availability = new AvailabilityHelper();
        AvailabilityHandler handler = new AvailabilityHandler(availability, context);

        handler.sendEmptyMessage(2);
        handler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1), availability.shownErrors);

        PackageInfo playServices = new PackageInfo();
        playServices.packageName = AvailabilityHelper.PLAY_SERVICES_PACKAGE;
        playServices.applicationInfo = new ApplicationInfo();
        playServices.applicationInfo.packageName = playServices.packageName;
        playServices.applicationInfo.enabled = false;
        shadowOf(context.getPackageManager()).installPackage(playServices);
        handler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1, 3), availability.shownErrors);

        playServices.applicationInfo.enabled = true;
        shadowOf(context.getPackageManager()).installPackage(playServices);
        handler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1, 3), availability.shownErrors);
    }
}
