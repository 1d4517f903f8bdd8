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
 * A payment by virtual account: PaymentCodeScreen takes the number, InquiryPaymentScreen asks the
 * account (Inquiry Payment), PaymentPinScreen takes the PIN and PaymentScreen2 pays (Pay).
 */
@RunWith(RobolectricTestRunner.class)
public class VirtualAccountTest {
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


    /** The virtual account payment's input, as the menu opens its node. */
    private PaymentCodeScreen openPaymentCode() throws InterruptedException {
        PaymentCodeScreen input = new PaymentCodeScreen(teller);
        NodeData node = new NodeData(teller);
        node.setTitle("Virtual Account");
        input.setConfig(node);
        input.setResponseMessage("VA");
        input.setDisplayMode(13);
        input.setPaymentType(1);
        input.beginForm(2);
        assertTrue(nextActivity().form == input);
        return input;
    }

    @Test
    public void amountDueOfTheVirtualAccountIsPaidWithThePin() throws InterruptedException {
        PaymentCodeScreen input = openPaymentCode();
        ((EditText) input.paymentCodeInput.control).setText("8808123456789012");
        ((Button) input.nextButton.control).performClick();
        PaymentPinScreen confirm = (PaymentPinScreen) nextActivity().form;
        StringBuilder rows = new StringBuilder();
        for (Object item : confirm.getSummaryItems()) {
            rows.append(((FormField) item).getLabel()).append('=').append(((FormField) item).getValue()).append(';');
        }
        assertEquals("Nama=TOKO CONTOH ONLINE;No. Virtual Account=8808123456789012;Jumlah=275000;", rows.toString());
        ((EditText) confirm.pinField.control).setText("123456");
        ((Button) confirm.submitButton.control).performClick();
        PaymentScreen2 receipt = (PaymentScreen2) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        assertEquals(4_725_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
        assertTrue(bank.virtualAccounts.get(0).paid);
    }

    @Test
    public void emptyNumberIsRefusedWithTheScreensMessage() throws InterruptedException {
        PaymentCodeScreen input = openPaymentCode();
        ((Button) input.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("kosong"));
        assertEquals("No. Virtual Account tidak boleh kosong", latestDialogMessage());
    }

    @Test
    public void unknownNumberIsRefusedByTheGateway() throws InterruptedException {
        PaymentCodeScreen input = openPaymentCode();
        ((EditText) input.paymentCodeInput.control).setText("8808000000000000");
        ((Button) input.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("(14)"));
        assertEquals("(14) Virtual Account tidak ditemukan", latestDialogMessage());
        assertEquals(5_000_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
    }
}
