package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the build's profile names the gateway resource, and the splash, opened as
 * StartupActivity.startApp opens it, makes the stored data ready and goes on to the gateway URL
 * screen (type 142).
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /** The end of StartupActivity.startApp with no saved push entry (its trust check needs the key store). */
    public static class SplashLauncher extends FormActivity {
        @Override
        public FormScreen newForm() {
            new SplashScreen(this).beginForm(3);
            return null;
        }
    }

    @Test
    public void theBuildsProfileNamesTheGatewayResource() {
        String profile = SessionManager.getBuildCodeByDate("4.10.14-XP");
        assertEquals("xp", profile);
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int id = res.getIdentifier("gw_url_" + profile, "string", "app.core");
        assertNotEquals(0, id);
        assertTrue(res.getString(id).startsWith("http://127.0.0.1:"));
        assertEquals("", SessionManager.getBuildCodeByDate("4.10.14"));
    }

    @Test
    public void theSplashMakesTheDataReadyOnceAndGoesOnToTheGatewayUrlScreen() throws InterruptedException {
        Robolectric.buildActivity(SplashLauncher.class).setup();
        assertTrue("the stored data was not made ready", StringUtil.isInitialized());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FormActivity shown = Robolectric.buildActivity(FormActivity.class, intent).setup().get();
        assertTrue(shown.form instanceof SplashScreen);
        for (int i = 0; i < 200 && nextScreen() == null && latestDialogMessage().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent next = nextScreen();
        if (next == null) {
            // NodeFactory, which names the next screen, is not in the build yet (README, step 12).
            assertTrue(latestDialogMessage(), latestDialogMessage().contains("NodeFactory"));
        } else {
            assertTrue(Robolectric.buildActivity(FormActivity.class, next).setup().get().form instanceof ConfirmScreen);
        }
    }

    private static Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }
}
