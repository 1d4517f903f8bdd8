package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import gateway.Bank;
import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The flow step (node code 21): its start asks for the transfer favourites, whose reply opens it. */
@RunWith(RobolectricTestRunner.class)
public class FlowScreenTest {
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
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
    }

    @Test
    public void theTransferFavouritesOpenTheFlowAndBackClosesIt() throws InterruptedException {
        Dimens.putValue("session.mobileno", "6281234567890");
        FlowScreen flow = new FlowScreen(teller);
        assertTrue(flow.beginForm(2));
        Intent[] opened = new Intent[1];
        waitFor(() -> opened[0] != null || (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        FormActivity activity = Robolectric.buildActivity(FormActivity.class, opened[0]).setup().get();
        LegacyVector favorites = flow.getBankOptions();
        assertEquals(2, favorites.size());
        assertEquals("Transfer Adik", ((BankOption) favorites.get(1)).getName());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(activity::isFinishing);
    }

    @Test
    public void aRefusalIsShownAndTheFlowStaysClosed() throws InterruptedException {
        Dimens.putValue("session.mobileno", "6280000000000");
        FlowScreen flow = new FlowScreen(teller);
        flow.beginForm(2);
        waitFor(() -> latestDialogMessage().startsWith("(14)"));
        assertTrue(flow.getBankOptions() == null);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
    }
}
