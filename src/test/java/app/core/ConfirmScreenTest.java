package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import gateway.Bank;
import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ConfirmScreen (NodeFactory type 142): asks the gateway for its URL before the login opens. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmScreenTest {
    private GatewayStandIn gateway;
    private FormScreen teller;

    @Before
    public void openTellerAgainstTheGateway() throws Exception {
        gateway = new GatewayStandIn(Bank.sample(), 0);
        gateway.start();
        AppVersionInfo.baseUrl = gateway.baseUrl();
        Robolectric.buildActivity(GatewayClientTest.Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        teller = Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
        SessionManager.initialize();
    }

    @After
    public void stopGateway() {
        gateway.stop();
        InquiryScreen2.inquiring.set(false);
        SessionManager.sessionData.clear();
    }

    @Test
    public void startingTheScreenTakesTheUrlTheGatewayGives() throws InterruptedException {
        String asked = AppVersionInfo.baseUrl;
        ConfirmScreen screen = new ConfirmScreen(teller);
        assertEquals(ScreenSettings.CONFIRM_SCREEN, screen.getScreenCode());
        screen.startStateTask(3);
        for (int i = 0; i < 500 && !screen.isFinishRequested(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("the gateway's URL was not taken", InquiryScreen2.inquiring.get());
        assertEquals(asked, AppVersionInfo.baseUrl);
        assertTrue("the screen was not closed", screen.isFinishRequested());
    }
}
