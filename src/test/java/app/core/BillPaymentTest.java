package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.nextActivity;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/**
 * A bill paid by customer id: PaymentConfirmScreen asks the bill (Inquiry Payment) and shows it,
 * takes the PIN, and PaymentScreen pays it (Pay) and shows the receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class BillPaymentTest {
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

    /** The confirmation of the bill of a customer id, as CustomerIdScreen opens it from its menu node. */
    private PaymentConfirmScreen confirmBillOf(String customerId) {
        PaymentConfirmScreen screen = new PaymentConfirmScreen(teller);
        NodeData node = new NodeData(teller);
        node.setTitle("PLN Pascabayar");
        screen.setConfig(node);
        screen.setResponseMessage("003001");
        screen.setDisplayMode(5);
        BillPaymentData bill = new BillPaymentData();
        bill.setProductCode("003001");
        bill.setProductName("PLN Pascabayar");
        bill.setBillId(customerId);
        screen.setPaymentData(bill);
        screen.setPaymentType(1);
        screen.beginForm(2);
        return screen;
    }


    private static String rows(LegacyVector items) {
        StringBuilder text = new StringBuilder();
        for (Object item : items) {
            text.append(((FormField) item).getLabel()).append('=').append(((FormField) item).getValue()).append(';');
        }
        return text.toString();
    }

    /** The bill payment's input, as the menu opens the node (its products and favourites come first). */
    private CustomerIdScreen openCustomerIdScreen() throws InterruptedException {
        CustomerIdScreen input = new CustomerIdScreen(teller);
        NodeData node = new NodeData(teller);
        node.setTitle("PLN Pascabayar");
        input.setConfig(node);
        input.setResponseMessage("PLNPOST");
        input.setDisplayMode(5);
        input.beginForm(2);
        assertTrue(nextActivity().form == input);
        return input;
    }

    @Test
    public void billOfTheCustomerIdIsShownThenPaidWithThePin() throws InterruptedException {
        CustomerIdScreen input = openCustomerIdScreen();
        input.getAccountPicker().setSelectedIndex(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PLN Pascabayar", input.getAccountPicker().getSelectedText());
        ((EditText) input.getAccountInput().control).setText("531234567890");
        ((Button) input.nextButton.control).performClick();
        PaymentConfirmScreen confirm = (PaymentConfirmScreen) nextActivity().form;
        assertTrue(rows(confirm.getDisplayItems()), rows(confirm.getDisplayItems()).contains("Nama=BUDI SANTOSO;Periode=DES 2026;Tagihan=245000;Biaya Admin=2500;Total=247500;"));
        assertEquals(5_000_000L, bank.byMobile("6281234567890").accounts.get(0).balance);

        ((EditText) confirm.pinField.control).setText("123456");
        ((Button) confirm.nextButton.control).performClick();
        PaymentScreen receipt = (PaymentScreen) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        assertEquals("Total", receipt.resultRows.get(5)[0]);
        assertEquals("247500", receipt.resultRows.get(5)[1]);
        assertEquals("4752500", receipt.resultRows.get(6)[1]);
        assertEquals(4_752_500L, bank.byMobile("6281234567890").accounts.get(0).balance);
        assertTrue(bank.bills.get(0).paid);
    }

    /** The state revenue payment's input, as the menu opens the node: the billing code picks the product. */
    private PrefixInputScreen openStateRevenueScreen() throws InterruptedException {
        PrefixInputScreen input = new PrefixInputScreen(teller);
        NodeData node = new NodeData(teller);
        node.setTitle("Penerimaan Negara");
        input.setConfig(node);
        input.setResponseMessage("MPNG2");
        input.setDisplayMode(6);
        input.beginForm(2);
        assertTrue(nextActivity().form == input);
        return input;
    }

    @Test
    public void stateRevenueBillOfTheBillingCodeIsPaid() throws InterruptedException {
        PrefixInputScreen input = openStateRevenueScreen();
        ((EditText) input.getAccountInput().control).setText("412345678901234");
        ((Button) input.nextButton.control).performClick();
        PaymentConfirmScreen confirm = (PaymentConfirmScreen) nextActivity().form;
        assertEquals("050027", confirm.getPaymentData().getProductCode());
        assertTrue(rows(confirm.getDisplayItems()), rows(confirm.getDisplayItems()).contains("Nama=PT CONTOH JAYA;Periode=PPh Pasal 21 2026;Tagihan=1500000;"));
        ((EditText) confirm.pinField.control).setText("123456");
        ((Button) confirm.nextButton.control).performClick();
        PaymentScreen receipt = (PaymentScreen) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        assertEquals(3_500_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
    }

    @Test
    public void billingCodeOfNoProductIsRefusedWithTheScreensMessage() throws InterruptedException {
        PrefixInputScreen input = openStateRevenueScreen();
        ((EditText) input.getAccountInput().control).setText("012345678901234");
        ((Button) input.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("Produk"));
        assertEquals("Produk tidak didukung", latestDialogMessage());
    }

    @Test
    public void educationFeeOfTheBillingIdIsPaid() throws InterruptedException {
        PaymentEducationPage input = new PaymentEducationPage(teller);
        NodeData node = new NodeData(teller);
        node.setTitle("Pendidikan");
        input.setConfig(node);
        input.setResponseMessage("PaymentEducation");
        input.setDisplayMode(7);
        input.setPaymentType(1);
        input.beginForm(2);
        assertTrue(nextActivity().form == input);
        input.getAccountPicker().setSelectedIndex(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Universitas Contoh", input.getAccountPicker().getSelectedText());
        ((EditText) input.getAccountInput().control).setText("2026001234");
        ((Button) input.nextButton.control).performClick();
        PaymentConfirmScreen confirm = (PaymentConfirmScreen) nextActivity().form;
        assertTrue(rows(confirm.getDisplayItems()), rows(confirm.getDisplayItems()).contains("Nama=ANDI SANTOSO;Periode=Semester Genap 2026;Tagihan=3750000;Biaya Admin=5000;"));
        ((EditText) confirm.pinField.control).setText("123456");
        ((Button) confirm.nextButton.control).performClick();
        PaymentScreen receipt = (PaymentScreen) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        assertEquals(1_245_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
    }

    @Test
    public void electricityTokenOfTheChosenDenominationIsIssued() throws InterruptedException {
        // The node offers the prepaid electricity product alone, so the product is chosen already.
        bank.products.removeIf(product -> !product.code.equals("PLNPRE"));
        PrepaidBillingScreen input = new PrepaidBillingScreen(teller);
        NodeData node = new NodeData(teller);
        node.setTitle("PLN Prabayar");
        input.setConfig(node);
        input.setResponseMessage("PLNPrepaid");
        input.setDisplayMode(8);
        input.setPaymentType(1);
        input.beginForm(2);
        assertTrue(nextActivity().form == input);
        assertEquals("PLN Prabayar", input.getAccountPicker().getSelectedText());
        input.productPicker.setSelectedIndex(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Token 50.000", input.productPicker.getSelectedText());
        ((EditText) input.getAccountInput().control).setText("14123456789");
        ((Button) input.nextButton.control).performClick();
        PaymentConfirmScreen confirm = (PaymentConfirmScreen) nextActivity().form;
        assertTrue(rows(confirm.getDisplayItems()), rows(confirm.getDisplayItems()).contains("Denom=Token 50.000;Tagihan=50000;Biaya Admin=2500;Total=52500;"));
        ((EditText) confirm.pinField.control).setText("123456");
        ((Button) confirm.nextButton.control).performClick();
        PaymentScreen receipt = (PaymentScreen) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        String token = "";
        for (String[] row : receipt.resultRows) {
            token = row[0].equals("Token") ? row[1] : token;
        }
        assertTrue(token, token.matches("\\d{4}(-\\d{4}){4}"));
        assertEquals(4_947_500L, bank.byMobile("6281234567890").accounts.get(0).balance);
    }

    @Test
    public void mobileBillOfTheNumberIsPaid() throws InterruptedException {
        FavoritePaymentScreen input = new FavoritePaymentScreen(teller);
        NodeData node = new NodeData(teller);
        node.setTitle("Pascabayar");
        input.setConfig(node);
        input.setResponseMessage("POSTPAID");
        input.setDisplayMode(9);
        input.setPaymentType(1);
        input.beginForm(2);
        assertTrue(nextActivity().form == input);
        input.getAccountPicker().setSelectedIndex(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Telkomsel Halo", input.getAccountPicker().getSelectedText());
        ((EditText) input.getAccountInput().control).setText("081298765432");
        ((Button) input.nextButton.control).performClick();
        PaymentConfirmScreen confirm = (PaymentConfirmScreen) nextActivity().form;
        assertTrue(rows(confirm.getDisplayItems()), rows(confirm.getDisplayItems()).contains("Nama=SARI DEWI;Periode=DES 2026;Tagihan=150000;"));
        ((EditText) confirm.pinField.control).setText("123456");
        ((Button) confirm.nextButton.control).performClick();
        PaymentScreen receipt = (PaymentScreen) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        assertEquals(4_850_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
    }

    @Test
    public void vehicleTaxOfTheFrameAndPlateNumbersIsPaid() throws InterruptedException {
        // The node offers the vehicle tax alone.
        bank.products.removeIf(product -> !product.code.equals("PKB01"));
        PkbNoRangkaScreen input = new PkbNoRangkaScreen(teller);
        NodeData node = new NodeData(teller);
        node.setTitle("PKB");
        input.setConfig(node);
        input.setResponseMessage("PKB");
        input.setDisplayMode(10);
        input.setPaymentType(1);
        input.beginForm(2);
        assertTrue(nextActivity().form == input);
        // A frame number shorter than its five digits is refused before the bill is asked.
        ((EditText) input.noRangkaInput.control).setText("123");
        ((EditText) input.noPolInput.control).setText("1234");
        ((Button) input.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("Rangka"));
        assertEquals("Masukkan 5 Digit Terakhir No Rangka tidak boleh kosong", latestDialogMessage());
        ((EditText) input.noRangkaInput.control).setText("12345");
        ((EditText) input.noPolInput.control).setText("1234");
        ((Button) input.nextButton.control).performClick();
        PaymentConfirmScreen confirm = (PaymentConfirmScreen) nextActivity().form;
        assertEquals("PKB01", confirm.getPaymentData().getProductCode());
        assertTrue(rows(confirm.getDisplayItems()), rows(confirm.getDisplayItems()).contains("ID Pelanggan=123451234;Nama=BUDI SANTOSO;Periode=PKB 2026 B 1234 XYZ;Tagihan=2100000;"));
        ((EditText) confirm.pinField.control).setText("123456");
        ((Button) confirm.nextButton.control).performClick();
        PaymentScreen receipt = (PaymentScreen) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        assertEquals(2_900_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
    }

    /** The top-up by mobile number, its node asking the amount (entry[amount] mandatory). */
    private FavoritePaymentScreen openTopUpScreen() throws InterruptedException {
        return openTopUpScreen("2");
    }

    /** The top-up by mobile number, its node's entry[amount] of the validation given (1 optional, 2 mandatory). */
    private FavoritePaymentScreen openTopUpScreen(String amountValidation) throws InterruptedException {
        bank.products.removeIf(product -> !product.code.equals("XLPULSA"));
        FavoritePaymentScreen input = new FavoritePaymentScreen(teller);
        NodeData node = new NodeData(teller);
        node.setTitle("Pulsa");
        node.getTextMap().put("Screen.TOPUP.Screen[input].entry[amount].Validation", amountValidation);
        input.setConfig(node);
        input.setResponseMessage("TOPUP");
        input.setDisplayMode(11);
        input.setPaymentType(1);
        input.beginForm(2);
        assertTrue(nextActivity().form == input);
        return input;
    }

    @Test
    public void topUpOfTheTypedAmountIsBoughtForTheNumber() throws InterruptedException {
        FavoritePaymentScreen input = openTopUpScreen();
        assertEquals("XL Pulsa", input.getAccountPicker().getSelectedText());
        ((EditText) input.getAccountInput().control).setText("081977776666");
        ((EditText) input.inputPanel.control).setText("50000");
        ((Button) input.nextButton.control).performClick();
        PaymentConfirmScreen confirm = (PaymentConfirmScreen) nextActivity().form;
        assertTrue(rows(confirm.getDisplayItems()), rows(confirm.getDisplayItems()).contains("ID Pelanggan=081977776666;Nama=XL Pulsa;Periode=Pulsa;Denom=Rp 50.000;Tagihan=50000;Biaya Admin=1500;"));
        ((EditText) confirm.pinField.control).setText("123456");
        ((Button) confirm.nextButton.control).performClick();
        PaymentScreen receipt = (PaymentScreen) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        assertEquals(4_948_500L, bank.byMobile("6281234567890").accounts.get(0).balance);
    }

    @Test
    public void topUpOfAnOptionalAmountAsksForTheTypedAmount() throws InterruptedException {
        FavoritePaymentScreen input = openTopUpScreen("1");
        ((EditText) input.getAccountInput().control).setText("081977776666");
        ((EditText) input.inputPanel.control).setText("25000");
        ((Button) input.nextButton.control).performClick();
        PaymentConfirmScreen confirm = (PaymentConfirmScreen) nextActivity().form;
        assertTrue(rows(confirm.getDisplayItems()), rows(confirm.getDisplayItems()).contains("Denom=Rp 25.000;Tagihan=25000;Biaya Admin=1500;"));
    }

    @Test
    public void topUpWithoutAnAmountIsRefusedWithTheScreensMessage() throws InterruptedException {
        FavoritePaymentScreen input = openTopUpScreen();
        ((EditText) input.getAccountInput().control).setText("081977776666");
        ((Button) input.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("kosong"));
        assertEquals("Jumlah tidak boleh kosong", latestDialogMessage());
    }

    @Test
    public void emptyCustomerIdIsRefusedWithTheScreensMessage() throws InterruptedException {
        CustomerIdScreen input = openCustomerIdScreen();
        input.getAccountPicker().setSelectedIndex(1);
        ((Button) input.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("Pelanggan"));
        assertEquals("Id Pelanggan tidak boleh kosong", latestDialogMessage());
    }

    @Test
    public void customerIdWithoutABillIsRefusedWithTheGatewaysMessage() throws InterruptedException {
        confirmBillOf("530000000000");
        waitFor(() -> latestDialogMessage().contains("Tagihan"));
        assertEquals("(14) Tagihan tidak ditemukan", latestDialogMessage());
        assertEquals(5_000_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
    }

    @Test
    public void wrongPinIsRefusedAndTheBillStaysUnpaid() throws InterruptedException {
        PaymentConfirmScreen confirm = confirmBillOf("531234567890");
        nextActivity();
        ((EditText) confirm.pinField.control).setText("654321");
        ((Button) confirm.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("PIN"));
        assertEquals("(55) PIN yang anda masukkan salah", latestDialogMessage());
        assertEquals(5_000_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
        assertFalse(bank.bills.get(0).paid);
    }
}
