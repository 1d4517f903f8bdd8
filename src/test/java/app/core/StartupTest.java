package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;

import gateway.Bank;
import gateway.GatewayStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the build's profile names the gateway resource, and StartupActivity, with the
 * phone's part played, opens the splash, which makes the stored data ready and goes on through
 * the gateway URL screen (type 142) to the log-in's start check: the log-in on an activated
 * phone (the registration on a new one: FirstStartTest).
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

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

    /**
     * The real start, with the phone's part played as the launcher plays it (Phone): Budi's phone,
     * activated earlier (the token the gateway handed it stored), goes through the splash and the
     * gateway URL screen, which takes the gateway's address, to the log-in screen.
     */
    @Test
    public void anActivatedPhoneStartsThroughTheSplashAndTheGatewayUrlScreenToTheLogIn() throws Exception {
        Bank bank = Bank.sample();
        assertTrue(start(bank, bank.byMobile("6281234567890").phoneTokens.get(0)) instanceof LoginScreen);
        assertEquals("75081ad02bc52510f1297b5a373b253a", SessionManager.trustHex);
        assertTrue("the stored data was not made ready", StringUtil.isInitialized());
        assertEquals(0, SessionManager.sessionLatch.getCount());
    }

    /** Starts StartupActivity on the phone (its token, if activated) until the log-in's start check has opened a screen. */
    static FormScreen start(Bank bank, String token) throws Exception {
        GatewayStandIn gateway = new GatewayStandIn(bank, 0);
        gateway.start();
        try {
            Phone.prepare(RuntimeEnvironment.getApplication());
            Robolectric.buildActivity(StartupActivity.class).setup();
            if (token != null) {
                Phone.activated(token);
            }
            AppVersionInfo.baseUrl = gateway.baseUrl();
            FormActivity splash = Robolectric.buildActivity(FormActivity.class, nextScreen()).setup().get();
            assertTrue(splash.form instanceof SplashScreen);
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // the gateway URL screen may show on its way; the log-in's start check follows its reply
            FormScreen shownForm = null;
            for (int i = 0; i < 500 && !(shownForm instanceof LoginScreen || shownForm instanceof OperatorSelectScreen); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
                if (nextScreen() != null) {
                    shownForm = Robolectric.buildActivity(FormActivity.class,
                            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get().form;
                }
            }
            assertTrue(shownForm + " " + latestDialogMessage(), shownForm != null);
            return shownForm;
        } finally {
            gateway.stop();
            StringUtil.removePreference("auth.token");
            // undo the app's setup, as DeviceScannerTest does
            SessionManager.sessionData.clear();
            SessionManager.resourceIds.clear();
            SessionManager.resourceBase = "";
            ScreenSettings.settingsCache.clear();
            ScreenSettings.instanceCount = 0;
            FormActivity.captureAllowed = true;
        }
    }

    private static Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }
}
