package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import gateway.Bank;
import gateway.GatewayStandIn;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaymentScreensTest {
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
        // The session of a customer who has logged in.
        Dimens.putValue("session.mobileno", "6281234567890");
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
    }



    /** A reservation-code payment as the PIN confirmation hands it on. */
    private InquiryScreen4 openReservationPayment(String pin, String amount) {
        BillPaymentData detail = new BillPaymentData();
        detail.setCategory(pin);
        detail.setProductCode("KAI");
        detail.setAmount(amount);
        detail.setBillId("RSV12345");
        detail.setDueDate("0000000000");
        detail.putEntry("session.trx.code", "001");
        InquiryScreen4 screen = new InquiryScreen4(teller);
        screen.setPaymentData(detail);
        screen.display(2);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(FormActivity.class, intent).setup();
        return screen;
    }

    private static String receiptText(BaseScreen2 screen) {
        StringBuilder text = new StringBuilder();
        collectText(screen.receiptView.layout, text);
        return text.toString();
    }

    private static void collectText(android.view.View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }

    @Test
    public void reservationCodePaymentShowsTheReceiptAndDebitsTheBalance() throws InterruptedException {
        InquiryScreen4 screen = openReservationPayment("123456", "350000");
        waitFor(() -> !screen.resultRows.isEmpty());
        assertEquals(4_650_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
        String receipt = receiptText(screen);
        assertTrue(receipt, receipt.contains("Kode: RSV12345"));
        assertTrue(receipt, receipt.contains("Saldo: 4650000"));
    }

    @Test
    public void refusedPaymentIsShownAndLeavesTheBalance() throws InterruptedException {
        InquiryScreen4 screen = openReservationPayment("000000", "350000");
        waitFor(() -> latestDialogMessage().startsWith("("));
        assertTrue(latestDialogMessage(), latestDialogMessage().startsWith("(55)"));
        assertTrue(screen.resultRows.isEmpty());
        assertEquals(5_000_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
    }
}
