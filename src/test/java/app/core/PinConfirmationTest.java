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

/** The top-up confirmation (PinConfirmationScreen): the PIN it takes pays through InquiryScreen4. */
@RunWith(RobolectricTestRunner.class)
public class PinConfirmationTest {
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



    /** The confirmation of a top-up of the given number, as OtherAmountScreen opens it. */
    private PinConfirmationScreen openConfirmation(String mobile, String amount) throws InterruptedException {
        PinConfirmationScreen screen = new PinConfirmationScreen(teller);
        // The customer's card, as the gateway lists it (Inquiry Cards).
        screen.setCardData(screen.buildCardList(new String[] {
                "{\"card.xid\":\"1\",\"card.alias\":\"Tabungan\",\"card.panmask\":\"6011xxxxxx1234\"}"}));
        BillPaymentData detail = new BillPaymentData();
        detail.setProductCode("TSEL");
        detail.setBillId(mobile);
        detail.setAmount(amount);
        detail.setDueDate("0000000000");
        screen.setPaymentData(detail);
        // beginForm starts the screen, which then opens its activity (onOption).
        screen.beginForm(2);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(FormActivity.class, intent).setup();
        return screen;
    }

    private static FormActivity nextActivity() throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 1500 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(intent == null ? 20 : 0);
        }
        assertTrue("the payment did not open; last message: " + latestDialogMessage(), intent != null);
        return Robolectric.buildActivity(FormActivity.class, intent).setup().get();
    }

    @Test
    public void confirmedTopUpIsPaidWithThePinAndDebitsTheBalance() throws InterruptedException {
        PinConfirmationScreen screen = openConfirmation("6281299998888", "50000");
        FormField mobileRow = (FormField) screen.getSummaryItems().elementAt(0);
        assertEquals("081299998888", mobileRow.getValue());
        ((EditText) screen.pinField.control).setText("123456");
        ((Button) screen.submitButton.control).performClick();
        InquiryScreen4 payment = (InquiryScreen4) nextActivity().form;
        waitFor(() -> !payment.resultRows.isEmpty());
        assertEquals("123456", payment.getPaymentData().getCategory());
        assertEquals("6011xxxxxx1234", payment.getPaymentData().getAccountNumber());
        assertEquals(4_950_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
    }

    @Test
    public void pinOfTheWrongLengthIsRefusedAndNothingIsPaid() throws InterruptedException {
        PinConfirmationScreen screen = openConfirmation("6281299998888", "50000");
        ((EditText) screen.pinField.control).setText("123");
        ((Button) screen.submitButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("digit"));
        assertTrue(latestDialogMessage(), latestDialogMessage().startsWith("PIN harus 6 digit"));
        assertEquals(5_000_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
    }
}
