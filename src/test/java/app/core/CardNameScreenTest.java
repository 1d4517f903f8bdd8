package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import gateway.Bank;
import gateway.GatewayStandIn;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The card name screen: the customer's cards come from the stand-in, the name is checked. */
@RunWith(RobolectricTestRunner.class)
public class CardNameScreenTest {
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
        Dimens.putValue("session.mobileno", "6281234567890");
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
    }



    private ScreenCardNameScreen openCardName() throws InterruptedException {
        ScreenCardNameScreen screen = new ScreenCardNameScreen(teller);
        assertTrue(screen.requestInquiryCards());
        waitFor(() -> screen.getCardList() != null);
        screen.openFormActivity();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(FormActivity.class, intent).setup();
        return screen;
    }

    @Test
    public void cardNameRefusesAnEmptyUnchangedOrUnmatchedName() throws InterruptedException {
        ScreenCardNameScreen screen = openCardName();

        // The chosen card's name is put in the input; left as it is, it is refused.
        screen.getCardPicker().setSelectedIndex(1);
        shadowOf(Looper.getMainLooper()).idle();
        AtmRecord card = (AtmRecord) screen.getCards().elementAt(1);
        assertEquals(card.getTitle(), screen.getCardTitle());
        ((EditText) screen.getNameInput().control).setText(card.getTitle());
        ((Button) screen.submitButton.control).performClick();
        waitFor(() -> latestDialogMessage().equals("Nama kartu tidak berubah"));

        ((EditText) screen.getNameInput().control).setText("");
        ((Button) screen.submitButton.control).performClick();
        waitFor(() -> latestDialogMessage().equals("Nama kartu tidak boleh kosong"));

        // A new name is checked against the settings' rule; with none set, the PIN is asked next.
        ((EditText) screen.getNameInput().control).setText("Kartu Belanja");
        ((Button) screen.submitButton.control).performClick();
        waitFor(() -> latestDialogMessage().equals("PIN tidak boleh kosong"));
        screen.nameRule = new FormatText("[0-9]+");
        ((Button) screen.submitButton.control).performClick();
        waitFor(() -> latestDialogMessage().equals("Nama kartu tidak memenuhi kriteria"));
    }

    @Test
    public void cardNameMatchingTheRuleNeedsThePinAndGoesToTheSession() throws InterruptedException {
        ScreenCardNameScreen screen = openCardName();
        screen.nameRule = new FormatText("[A-Za-z ]{1,20}");
        ((EditText) screen.getNameInput().control).setText("Kartu Belanja");
        ((Button) screen.submitButton.control).performClick();
        waitFor(() -> latestDialogMessage().equals("PIN tidak boleh kosong"));

        ((EditText) screen.pinInput.control).setText("123456");
        ((Button) screen.submitButton.control).performClick();
        waitFor(() -> "Kartu Belanja".equals(SessionManager.sessionData.get("session.trx.newName")));
    }
}
