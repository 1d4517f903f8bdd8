package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.nextActivity;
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
import gateway.PaymentRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A prepaid electricity token bought by meter number: CustomerNumberForm (node 111) takes the
 * meter, TokenUnsoldScreen asks the meter (Inquiry Payment: its customer and unsold tokens) and the
 * denominations (Inquiry Denom), PaymentConfirmScreen asks the chosen token and takes the PIN, and
 * PaymentScreen pays and shows the token.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenUnsoldTest {
    private GatewayStandIn gateway;
    private Bank bank;
    private FormScreen teller;

    @Before
    public void openTellerAgainstTheGateway() throws Exception {
        bank = Bank.sample();
        // The node's products: the prepaid electricity looked up by meter, customer id or receipt.
        bank.products.clear();
        for (String[] product : new String[][]{{"0030040", "Nomor Meter"}, {"0030041", "ID Pelanggan"}, {"0030042", "Nomor Receipt"}}) {
            Bank.Product token = new Bank.Product(product[0], "PLN Prabayar " + product[1], "Token Listrik", "2");
            if (!product[0].equals("0030042")) {
                token.denoms.add(new String[]{"1", "Token 20.000", "20000", "2500"});
                token.denoms.add(new String[]{"2", "Token 50.000", "50000", "2500"});
            }
            bank.products.add(token);
        }
        bank.bills.add(new PaymentRoutes.Bill("0030040", "14123456789", "BUDI SANTOSO", "R1/1300VA", 0L, 0L));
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

    /** The form as the menu opens its node: the products and favourites come first. */
    private CustomerNumberForm openForm() throws InterruptedException {
        CustomerNumberForm input = new CustomerNumberForm(teller);
        NodeData node = new NodeData(teller);
        node.setTitle("Token Listrik");
        input.setConfig(node);
        input.setResponseMessage("PLNUnsold");
        input.setDisplayMode(111);
        input.beginForm(2);
        assertTrue(nextActivity().form == input);
        return input;
    }

    /** The meter typed under the group chosen, and the form's next button tapped. */
    private void submit(CustomerNumberForm input, int group, String number) {
        input.getAccountPicker().setSelectedIndex(group);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) input.getAccountInput().control).setText(number);
        ((Button) input.nextButton.control).performClick();
    }

    private static String rows(LegacyVector items) {
        StringBuilder text = new StringBuilder();
        for (Object item : items) {
            text.append(((FormField) item).getLabel()).append('=').append(((FormField) item).getValue()).append(';');
        }
        return text.toString();
    }

    /** The receipt's token, after the PIN is typed in the confirmation and the payment made. */
    private String payWithPin(PaymentConfirmScreen confirm) throws InterruptedException {
        ((EditText) confirm.pinField.control).setText("123456");
        ((Button) confirm.nextButton.control).performClick();
        PaymentScreen receipt = (PaymentScreen) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        String token = "";
        for (String[] row : receipt.resultRows) {
            token = row[0].equals("Token") ? row[1] : token;
        }
        return token;
    }

    @Test
    public void tokenOfANewDenominationIsBoughtForTheMeter() throws InterruptedException {
        CustomerNumberForm input = openForm();
        submit(input, 1, "14123456789");
        TokenUnsoldScreen choice = (TokenUnsoldScreen) nextActivity().form;
        assertEquals("14123456789", choice.getPaymentData().getBillId());
        assertTrue(rows(choice.getSummaryItems()), rows(choice.getSummaryItems()).contains("Nama=BUDI SANTOSO;"));
        assertEquals(null, choice.unsoldSpinner);
        choice.denomSpinner.setSelectedIndex(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Token 50.000", choice.denomSpinner.getSelectedText());
        ((Button) choice.nextButton.control).performClick();

        PaymentConfirmScreen confirm = (PaymentConfirmScreen) nextActivity().form;
        waitFor(() -> !confirm.getDisplayItems().isEmpty());
        assertTrue(rows(confirm.getDisplayItems()), rows(confirm.getDisplayItems()).contains("Denom=Token 50.000;Tagihan=50000;Biaya Admin=2500;Total=52500;"));
        assertEquals(5_000_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
        String token = payWithPin(confirm);
        assertTrue(token, token.matches("\\d{4}(-\\d{4}){4}"));
        assertEquals(4_947_500L, bank.byMobile("6281234567890").accounts.get(0).balance);
        assertEquals(token, bank.issuedTokens.get(0)[3]);
    }

    @Test
    public void unsoldTokenOfAReversedPurchaseIsSoldToTheMeter() throws InterruptedException {
        // Issued, but its receipt isn't journaled (the purchase was reversed): unsold.
        String[] unsold = {"100000000041", "14123456789", "Token 20.000", "1111-2222-3333-4444-5555"};
        bank.issuedTokens.add(unsold);
        CustomerNumberForm input = openForm();
        submit(input, 1, "14123456789");
        TokenUnsoldScreen choice = (TokenUnsoldScreen) nextActivity().form;
        assertEquals("Token 20.000", choice.unsoldTitles[1]);
        choice.unsoldSpinner.setSelectedIndex(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((Button) choice.nextButton.control).performClick();

        PaymentConfirmScreen confirm = (PaymentConfirmScreen) nextActivity().form;
        assertTrue(rows(confirm.getDisplayItems()), rows(confirm.getDisplayItems()).contains("Denom=Token 20.000;Tagihan=20000;Biaya Admin=2500;"));
        assertEquals("1111-2222-3333-4444-5555", payWithPin(confirm));
        assertEquals(4_977_500L, bank.byMobile("6281234567890").accounts.get(0).balance);
        assertTrue(bank.journal.containsKey(unsold[0]));
        assertEquals(1, bank.issuedTokens.size());
    }

    @Test
    public void tokenOfAReceiptNumberIsShownAgainWithThePin() throws InterruptedException {
        bank.issuedTokens.add(new String[]{"100000000042", "14123456789", "Token 50.000", "1234-5678-9012-3456-7890"});
        CustomerNumberForm input = openForm();
        input.getAccountPicker().setSelectedIndex(3);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) input.getAccountInput().control).setText("100000000042");
        ((EditText) input.pinField.control).setText("123456");
        ((Button) input.nextButton.control).performClick();
        PaymentInquiryScreen inquiry = (PaymentInquiryScreen) nextActivity().form;
        assertTrue(rows(inquiry.getSummaryItems()), rows(inquiry.getSummaryItems()).contains("No. Meter=14123456789;Denom=Token 50.000;"));
        ((Button) inquiry.nextButton.control).performClick();
        PaymentScreen receipt = (PaymentScreen) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        assertEquals("1234-5678-9012-3456-7890", receipt.resultRows.get(2)[1]);
        assertEquals(5_000_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
    }

    @Test
    public void receiptNumberWithoutThePinIsRefusedWithTheFormsMessage() throws InterruptedException {
        CustomerNumberForm input = openForm();
        submit(input, 3, "100000000042");
        waitFor(() -> latestDialogMessage().contains("PIN"));
        assertEquals("PIN tidak boleh kosong", latestDialogMessage());
    }

    @Test
    public void emptyMeterNumberIsRefusedWithTheFormsMessage() throws InterruptedException {
        CustomerNumberForm input = openForm();
        submit(input, 1, "");
        waitFor(() -> latestDialogMessage().contains("kosong"));
        assertEquals("Nomor Meter tidak boleh kosong", latestDialogMessage());
    }

    @Test
    public void meterUnknownToTheGatewayIsRefusedWithItsMessage() throws InterruptedException {
        CustomerNumberForm input = openForm();
        submit(input, 1, "14000000000");
        waitFor(() -> latestDialogMessage().contains("meter"));
        assertEquals("(14) Nomor meter tidak ditemukan", latestDialogMessage());
    }

    @Test
    public void noTokenChosenIsRefusedWithTheScreensMessage() throws InterruptedException {
        CustomerNumberForm input = openForm();
        submit(input, 1, "14123456789");
        TokenUnsoldScreen choice = (TokenUnsoldScreen) nextActivity().form;
        ((Button) choice.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("Token"));
        assertEquals("Token Belum Dipilih", latestDialogMessage());
    }
}
