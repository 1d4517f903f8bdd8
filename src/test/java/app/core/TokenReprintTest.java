package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.nextActivity;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

/**
 * A token printed again (node code 20): TokenInputScreen takes the receipt number of a prepaid
 * purchase, PaymentConfirmScreen asks it and takes the PIN, and PaymentScreen shows the token.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenReprintTest {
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
        SessionManager.initialize();
        SessionManager.getUserProfile().setMobileNumber("6281234567890");
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
        SessionManager.getUserProfile().setMobileNumber("");
    }


    private TokenInputScreen openTokenInput() throws InterruptedException {
        TokenInputScreen input = new TokenInputScreen(teller);
        NodeData node = new NodeData(teller);
        node.setTitle("Cetak Token");
        node.setTypeId("PLNTOKEN");
        input.setConfig(node);
        input.setResponseMessage("PLNTOKEN");
        input.setDisplayMode(ScreenSettings.CODE_20);
        input.beginForm(2);
        assertTrue(nextActivity().form == input);
        return input;
    }

    @Test
    public void tokenOfTheReceiptIsShownAgainWithoutADebit() throws InterruptedException {
        bank.issuedTokens.add(new String[]{"100000012345", "14123456789", "Token 50.000", "1234-5678-9012-3456-7890"});
        TokenInputScreen input = openTokenInput();
        ((EditText) input.getAccountInput().control).setText("100000012345");
        ((Button) input.nextButton.control).performClick();
        PaymentConfirmScreen confirm = (PaymentConfirmScreen) nextActivity().form;
        ((EditText) confirm.pinField.control).setText("123456");
        ((Button) confirm.nextButton.control).performClick();
        PaymentScreen receipt = (PaymentScreen) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        String token = "";
        for (String[] row : receipt.resultRows) {
            token = row[0].equals("Token") ? row[1] : token;
        }
        assertEquals("1234-5678-9012-3456-7890", token);
        assertEquals(5_000_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
    }

    @Test
    public void emptyReceiptNumberIsRefusedWithTheScreensMessage() throws InterruptedException {
        TokenInputScreen input = openTokenInput();
        ((Button) input.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("TOKEN"));
        assertEquals("TOKEN BELUM DIMASUKKAN", latestDialogMessage());
    }
}
