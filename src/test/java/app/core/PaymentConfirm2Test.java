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
 * A bill confirmed on PaymentConfirmScreen2: it lists the bill id and amount, takes the PIN, and
 * PaymentScreen pays it (Pay) from the customer's account.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentConfirm2Test {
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


    private PaymentConfirmScreen2 confirm(String billId, String amount) throws InterruptedException {
        PaymentConfirmScreen2 screen = new PaymentConfirmScreen2(teller);
        NodeData node = new NodeData(teller);
        node.setTitle("Kartu Kredit");
        screen.setConfig(node);
        screen.setResponseMessage("004001");
        BillPaymentData bill = new BillPaymentData();
        bill.setProductCode("004001");
        bill.setProductName("Kartu Kredit");
        bill.setBillId(billId);
        bill.setAmount(amount);
        screen.setTransactionData(bill);
        screen.setAmountText(amount);
        screen.setPaymentType(1);
        screen.beginForm(2);
        assertTrue(nextActivity().form == screen);
        return screen;
    }

    @Test
    public void billIsPaidWithThePin() throws InterruptedException {
        PaymentConfirmScreen2 confirm = confirm("4111222233334444", "150000");
        assertEquals("4111222233334444", ((FormField) confirm.getSummaryItems().get(0)).getValue());
        assertEquals("150000", ((FormField) confirm.getSummaryItems().get(1)).getValue());

        ((EditText) confirm.pinField.control).setText("123456");
        ((Button) confirm.nextButton.control).performClick();
        PaymentScreen receipt = (PaymentScreen) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        assertEquals(4_850_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
    }

    @Test
    public void aShortPinIsRefused() throws InterruptedException {
        PaymentConfirmScreen2 confirm = confirm("4111222233334444", "150000");
        ((EditText) confirm.pinField.control).setText("12");
        ((Button) confirm.nextButton.control).performClick();
        waitFor(() -> "PIN harus 6 digit".equals(String.valueOf(latestDialogMessage())));
        assertEquals(5_000_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
    }
}
