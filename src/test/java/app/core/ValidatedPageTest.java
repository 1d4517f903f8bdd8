package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;

/** The validated block-card page (node code 117) against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ValidatedPageTest {
    private GatewayStandIn gateway;
    private Bank bank;
    private FormScreen teller;

    @Before
    public void openTellerAgainstTheGateway() throws Exception {
        bank = Bank.sample();
        gateway = new GatewayStandIn(bank, 0);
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
        AppConfig.setSessionToken("");
    }



    @Test
    public void theCardsReplyOpensThePageAndClosingTheSuccessDialogEndsIt() throws InterruptedException {
        ValidatedPage page = new ValidatedPage(teller);
        assertTrue(page.requestInquiryCards());
        // The cards reply opens the page itself.
        Intent[] opened = new Intent[1];
        waitFor(() -> opened[0] != null || (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        FormActivity activity = Robolectric.buildActivity(FormActivity.class, opened[0]).setup().get();

        ((EditText) page.pinField.control).setText("123456");
        ((Button) page.nextButton.control).performClick();
        Bank.Card card = bank.byMobile("6281234567890").cards.get(0);
        waitFor(() -> card.blocked);
        waitFor(() -> latestDialogMessage().equals("Kartu berhasil diblokir"));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
    }
}
