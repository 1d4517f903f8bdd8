package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

/** The validating card-name page (node code 96): its start asks for the cards, whose reply opens it. */
@RunWith(RobolectricTestRunner.class)
public class ValidatingScreenTest {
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

    @Test
    public void theCardsReplyOpensThePageWhichChecksTheNameAndPin() throws InterruptedException {
        ValidatingScreen page = new ValidatingScreen(teller);
        page.beginForm(3);
        Intent[] opened = new Intent[1];
        waitFor(() -> opened[0] != null || (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Robolectric.buildActivity(FormActivity.class, opened[0]).setup();
        assertEquals(Bank.sample().byMobile("6281234567890").cards.size() + 1, page.getCardPicker().getItemCount());

        page.nameRule = new FormatText("[A-Za-z ]{1,20}");
        ((EditText) page.getNameInput().control).setText("Kartu Gaji");
        ((Button) page.submitButton.control).performClick();
        waitFor(() -> latestDialogMessage().equals("PIN tidak boleh kosong"));
        ((EditText) page.pinInput.control).setText("123456");
        ((Button) page.submitButton.control).performClick();
        waitFor(() -> "Kartu Gaji".equals(SessionManager.sessionData.get("session.trx.newName")));
    }
}
