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
 * A virtual account paid as a transfer: VaInquiryScreen asks the number (Inquiry Transfer), the
 * reply's type opens VirtualAccountAmountScreen for the amount, its confirmation (PaymentPinScreen)
 * takes the PIN and PaymentScreen2 pays.
 */
@RunWith(RobolectricTestRunner.class)
public class VaInquiryTest {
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

    /** The virtual account transfer's input, as the menu opens its node. */
    private VaInquiryScreen openInquiry() throws InterruptedException {
        VaInquiryScreen input = new VaInquiryScreen(teller);
        FallbackHandler node = new FallbackHandler(teller);
        node.setTitle("Virtual Account");
        input.setConfig(node);
        input.setResponseMessage("VA");
        input.setDisplayMode(13);
        input.setPaymentType(1);
        input.beginForm(2);
        assertTrue(nextActivity().form == input);
        return input;
    }

    private VirtualAccountAmountScreen askAccount(String number) throws InterruptedException {
        VaInquiryScreen input = openInquiry();
        ((EditText) input.inputField.control).setText(number);
        ((Button) input.nextButton.control).performClick();
        return (VirtualAccountAmountScreen) nextActivity().form;
    }

    private static String rows(BaseScreen screen) {
        StringBuilder rows = new StringBuilder();
        for (Object item : screen.getSummaryItems()) {
            rows.append(((FormField) item).getLabel()).append('=').append(((FormField) item).getValue()).append(';');
        }
        return rows.toString();
    }

    @Test
    public void typedAmountIsPaidToTheVirtualAccountWithItsFee() throws InterruptedException {
        VirtualAccountAmountScreen amount = askAccount("8808999900001111");
        assertEquals("Jenis VA=Bebas;=8808999900001111;Nama=DONASI CONTOH;Biaya Admin=Rp. 2.500;", rows(amount));
        ((EditText) amount.amountInput.control).setText("50000");
        ((Button) amount.footerView.control).performClick();
        PaymentPinScreen confirm = (PaymentPinScreen) nextActivity().form;
        assertEquals("Jenis VA=Bebas;=8808999900001111;Nama=DONASI CONTOH;Nominal=Rp. 50.000;Biaya Admin=Rp. 2.500;"
                + "Total Bayar=Rp. 52.500;", rows(confirm));
        ((EditText) confirm.pinField.control).setText("123456");
        ((Button) confirm.submitButton.control).performClick();
        PaymentScreen2 receipt = (PaymentScreen2) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        assertEquals(4_947_500L, bank.byMobile("6281234567890").accounts.get(0).balance);
    }

    @Test
    public void emptyNumberIsRefusedWithTheScreensMessage() throws InterruptedException {
        VaInquiryScreen input = openInquiry();
        ((Button) input.nextButton.control).performClick();
        waitFor(() -> !latestDialogMessage().isEmpty() && !latestDialogMessage().startsWith("Loading"));
        assertTrue(latestDialogMessage(), latestDialogMessage().contains("kosong"));
    }

    @Test
    public void unknownNumberIsRefusedByTheGateway() throws InterruptedException {
        VaInquiryScreen input = openInquiry();
        ((EditText) input.inputField.control).setText("8808000000000000");
        ((Button) input.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("(76)"));
        assertEquals("(76) Rekening tujuan tidak ditemukan", latestDialogMessage());
    }

    @Test
    public void emptyAmountIsRefusedWithTheScreensMessage() throws InterruptedException {
        VirtualAccountAmountScreen amount = askAccount("8808999900001111");
        ((Button) amount.footerView.control).performClick();
        waitFor(() -> latestDialogMessage().contains("kosong"));
        assertEquals("Jumlah tidak boleh kosong", latestDialogMessage());
    }

    @Test
    public void amountOtherThanTheOneDueIsRefusedByTheGateway() throws InterruptedException {
        VirtualAccountAmountScreen amount = askAccount("8808123456789012");
        ((EditText) amount.amountInput.control).setText("1000");
        ((Button) amount.footerView.control).performClick();
        PaymentPinScreen confirm = (PaymentPinScreen) nextActivity().form;
        ((EditText) confirm.pinField.control).setText("123456");
        ((Button) confirm.submitButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("(13)"));
        assertEquals("(13) Jumlah tidak sesuai tagihan", latestDialogMessage());
        assertEquals(5_000_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
    }
}
