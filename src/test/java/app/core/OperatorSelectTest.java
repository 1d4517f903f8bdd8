package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Button;

import gateway.Bank;
import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * The SMS registration (OperatorSelectScreen) as it opens on a device the gateway doesn't know.
 * Composing the SMS reads the IMEI (DebugSettings2.getImei), which the keystore cipher keeps under
 * hidden names and so never holds here: the send itself isn't run.
 */
@RunWith(RobolectricTestRunner.class)
public class OperatorSelectTest {
    private GatewayStandIn gateway;
    private OperatorSelectScreen screen;
    private FormScreen teller;

    @Before
    public void openTheRegistration() throws Exception {
        Bank bank = Bank.sample();
        gateway = new GatewayStandIn(bank, 0);
        gateway.start();
        AppVersionInfo.baseUrl = gateway.baseUrl();
        Robolectric.buildActivity(GatewayClientTest.Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        teller = Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
        SessionManager.initialize();
        ShadowSmsManager.reset();
        // The gateway's settings as the app keeps them for every orientation.
        bank.variables.forEach((name, value) -> SessionManager.storeVariableWithMeta(name, 0, value, ""));
        screen = new OperatorSelectScreen(teller);
        screen.beginForm(2);
        Intent[] opened = new Intent[1];
        waitFor(() -> opened[0] != null || (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Robolectric.buildActivity(FormActivity.class, opened[0]).setup();
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
        SessionManager.variables.clear();
    }

    @Test
    public void theOperatorMustBeChosenBeforeAnySmsIsSent() throws Exception {
        assertArrayEquals(new Object[] {"Operator", "TSEL", "ISAT", "XL"}, screen.operatorCombo.getItems());
        ((Button) screen.trxComponent.control).performClick();
        waitFor(() -> latestDialogMessage().equals("Operator tidak boleh kosong"));
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        waitFor(() -> ((Button) screen.trxComponent.control).isEnabled());
    }

    @Test
    public void theSmsCheckAlsoWantsItsOperator() throws Exception {
        OperatorSmsCheckScreen check = new OperatorSmsCheckScreen(teller);
        check.beginForm(2);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(FormActivity.class, opened).setup();
        ((Button) check.trxComponent.control).performClick();
        waitFor(() -> latestDialogMessage().equals("Operator tidak boleh kosong"));
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }
}
