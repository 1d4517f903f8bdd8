package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

/** Change PIN: PinChangeScreen in FormActivity against the stand-in, after the app's system variables. */
@RunWith(RobolectricTestRunner.class)
public class PinChangeTest {
    private GatewayStandIn gateway;
    private Bank bank;
    private PinChangeScreen screen;

    @Before
    public void openTheScreen() throws Exception {
        bank = Bank.sample();
        gateway = new GatewayStandIn(bank, 0);
        gateway.start();
        AppVersionInfo.baseUrl = gateway.baseUrl();
        Robolectric.buildActivity(GatewayClientTest.Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GatewayClientTest.Teller teller = (GatewayClientTest.Teller) Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
        SessionManager.initialize();
        Dimens.putValue("session.mobileno", "6281234567890");
        // The session secret that encrypts the PINs comes with the system variables, as at start.
        Dimens.secretKey = null;
        teller.requestSystemVariables();
        waitFor(() -> Dimens.secretKey != null && "6281234567890".equals(SessionManager.getUserProfile().getMobileNumber()));
        screen = new PinChangeScreen(teller);
        screen.setCardData(screen.buildCardList(new String[] {
                "{\"card.xid\":\"1\",\"card.alias\":\"Tabungan\",\"card.panmask\":\"6011xxxxxx1234\"}"}));
        screen.openFormActivity();
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(FormActivity.class, intent).setup();
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
        SessionManager.getUserProfile().setMobileNumber("");
        Dimens.secretKey = null;
    }

    private void change(String old, String fresh, String confirm) {
        screen.pinInput.setText(old);
        screen.newPinField.setText(fresh);
        screen.confirmPinField.setText(confirm);
        ((Button) screen.nextButton.control).performClick();
    }

    @Test
    public void changedPinHoldsAtTheGateway() throws Exception {
        change("123456", "246810", "246810");
        waitFor(() -> latestDialogMessage().equals("Ganti PIN berhasil"));
        assertEquals("246810", bank.byMobile("6281234567890").pin);
        // What went out was encrypted, not the PIN as typed.
        assertNotEquals("246810", SessionManager.getSessionString("session.trx.newpin"));
    }

    @Test
    public void wrongOldPinIsRefusedWithTheGatewaysMessage() throws Exception {
        change("654321", "246810", "246810");
        waitFor(() -> latestDialogMessage().startsWith("("));
        assertEquals("(55) PIN yang anda masukkan salah", latestDialogMessage());
        assertEquals("123456", bank.byMobile("6281234567890").pin);
    }

    @Test
    public void emptyOrUnconfirmedNewPinIsRefusedWithTheScreensMessage() throws Exception {
        change("123456", "", "");
        waitFor(() -> latestDialogMessage().equals("PIN Baru tidak boleh kosong"));
        change("123456", "246810", "246811");
        waitFor(() -> latestDialogMessage().equals("Konfirmasi tidak match"));
        assertEquals("123456", bank.byMobile("6281234567890").pin);
    }
}
