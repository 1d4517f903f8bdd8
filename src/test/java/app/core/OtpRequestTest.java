package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import gateway.Bank;
import gateway.GatewayStandIn;
import gateway.OtpRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Request an OTP to a mobile number (OtpScreen2): the gateway issues one to that customer. */
@RunWith(RobolectricTestRunner.class)
public class OtpRequestTest {
    private GatewayStandIn gateway;
    private Bank bank;
    private OtpScreen2 screen;

    @Before
    public void openTheScreen() throws Exception {
        bank = Bank.sample();
        gateway = new GatewayStandIn(bank, 0);
        gateway.start();
        AppVersionInfo.baseUrl = gateway.baseUrl();
        Robolectric.buildActivity(GatewayClientTest.Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FormScreen teller = Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
        SessionManager.initialize();
        screen = new OtpScreen2(teller);
        screen.openFormActivity();
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(FormActivity.class, intent).setup();
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
    }

    private void request(String mobileNo) {
        screen.mobileInput.setText(mobileNo);
        ((Button) screen.submitHandler.control).performClick();
    }

    @Test
    public void otpIsIssuedToTheCustomerOfTheNumber() throws InterruptedException {
        request("6281311112222");
        waitFor(() -> latestDialogMessage().startsWith("("));
        assertEquals("(00) OTP telah dikirim ke nomor 6281****2222", latestDialogMessage());
        assertEquals(1, OtpRoutes.otps(bank).size());
        String[] token = OtpRoutes.otps(bank).values().iterator().next();
        assertEquals("6281311112222", token[0]);
    }

    @Test
    public void emptyOrUnknownNumberIsRefused() throws InterruptedException {
        request("");
        waitFor(() -> latestDialogMessage().equals("Nomor HP tidak boleh kosong"));
        request("6289999999999");
        waitFor(() -> latestDialogMessage().startsWith("(14)"));
        assertTrue(OtpRoutes.otps(bank).isEmpty());
    }
}
