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
import gateway.QrRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A QRIS merchant paid from a scanned QR: QrisAmountScreen reads the merchant (Inquiry Payment By
 * QRIS) and takes amount and tip, KeyHandlingScreen confirms with the PIN, QrisCheckScreen pays.
 * A bill paid from a QR: QrPaymentScreen2 asks it (Inquiry Payment By QR), ConfirmationScreen2
 * takes amount and tip, ConfirmationDetailScreen the PIN, and QrPaymentScreen3 pays.
 */
@RunWith(RobolectricTestRunner.class)
public class QrisPaymentTest {
    private GatewayStandIn gateway;
    private Bank bank;
    private FormScreen teller;

    @Before
    public void openTellerAgainstTheGateway() throws Exception {
        bank = Bank.sample();
        // The QRIS node offers the QRIS product alone.
        bank.products.clear();
        bank.products.add(new Bank.Product("QRIS", "QRIS", "QRIS", "2"));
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

    private static String tlv(String tag, String value) {
        return tag + String.format("%02d", value.length()) + value;
    }

    /** A merchant's QRIS payload: the merchant account, the amount and tip fields given, the CRC. */
    private static String qris(String amountAndTip) {
        String payload = tlv("00", "01") + tlv("01", amountAndTip.contains("54") ? "12" : "11")
                + tlv("26", tlv("00", "ID.CO.QRIS.WWW") + tlv("01", "936000140000012345"))
                + tlv("52", "5812") + tlv("53", "360") + amountAndTip + tlv("58", "ID")
                + tlv("59", "WARUNG CONTOH") + tlv("60", "JAKARTA") + "6304";
        return payload + QrRoutes.crc(payload);
    }


    private static String rows(LegacyVector items) {
        StringBuilder text = new StringBuilder();
        for (Object item : items) {
            text.append(((FormField) item).getLabel()).append('=').append(((FormField) item).getValue()).append(';');
        }
        return text.toString();
    }

    /** The QRIS amount screen of a scanned payload, as the scan screen hands it on (qrdata). */
    private QrisAmountScreen openAmountScreen(String payload) throws InterruptedException {
        QrisAmountScreen input = new QrisAmountScreen(teller);
        NodeData node = new NodeData(teller);
        node.setTitle("QRIS");
        input.setConfig(node);
        input.setResponseMessage("QRIS");
        input.setDisplayMode(9);
        input.setPaymentType(1);
        BillPaymentData data = new BillPaymentData();
        data.entries.put("qrdata", payload);
        input.storeDataSource(data);
        input.beginForm(2);
        assertTrue(nextActivity().form == input);
        return input;
    }

    /** Pays the merchant of the payload the amount typed and tip typed (none: those of the QR); the receipt. */
    private QrisCheckScreen pay(String payload, String amount, String tip) throws InterruptedException {
        QrisAmountScreen input = openAmountScreen(payload);
        if (amount != null) {
            ((EditText) input.amountField.control).setText(amount);
            ((EditText) input.tipField.control).setText(tip);
        }
        ((Button) input.nextButton.control).performClick();
        KeyHandlingScreen confirm = (KeyHandlingScreen) nextActivity().form;
        ((EditText) confirm.pinField.control).setText("123456");
        ((Button) confirm.nextButton.control).performClick();
        QrisCheckScreen receipt = (QrisCheckScreen) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        return receipt;
    }

    @Test
    public void statusOfAPaymentInProcessIsCheckedByItsReference() throws InterruptedException {
        // A fixed 10% tip on the QR's own amount.
        QrisCheckScreen receipt = pay(qris(tlv("54", "40000") + tlv("55", "03") + tlv("57", "10")), null, null);
        assertEquals("Status", receipt.resultRows.get(4)[0]);
        assertEquals("DIPROSES", receipt.resultRows.get(4)[1]);
        assertEquals(4_956_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
        assertTrue(receipt.onProcessingInquiry);

        ((Button) receipt.checkStatusButton.control).performClick();
        ReversalScreen status = (ReversalScreen) nextActivity().form;
        waitFor(() -> !status.resultRows.isEmpty());
        assertEquals("BERHASIL", status.resultRows.get(4)[1]);
        assertEquals("44000", status.resultRows.get(3)[1]);
        assertEquals(receipt.resultRows.get(6)[1], status.resultRows.get(5)[1]);
        assertTrue(QrRoutes.payments(bank).get(receipt.resultRows.get(6)[1]).confirmed);
        assertEquals(4_956_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
    }

    @Test
    public void billOfAQrIsPaidWithTheTipAndThePin() throws InterruptedException {
        // The QR payment node's product: its payment types (denominations) name the acquirers.
        bank.products.clear();
        Bank.Product product = new Bank.Product("QRPAY", "Pembayaran QR", "QR", "2");
        product.denoms.add(new String[]{"1", "Sample Finance", "ACQ01", "0"});
        bank.products.add(product);
        QrPaymentScreen2 scan = new QrPaymentScreen2(teller);
        NodeData node = new NodeData(teller);
        node.setTitle("Bayar QR");
        scan.setConfig(node);
        scan.setResponseMessage("PaymentQR");
        scan.setDisplayMode(10);
        scan.setPaymentType(1);
        BillPaymentData data = new BillPaymentData();
        data.entries.put("qrdata", qris(tlv("54", "75000") + tlv("55", "02") + tlv("56", "5000")
                + tlv("62", tlv("01", "INV-2026-77") + tlv("07", "T01"))));
        scan.storeDataSource(data);
        scan.beginForm(2);

        ConfirmationScreen2 confirm = (ConfirmationScreen2) nextActivity().form;
        assertTrue(rows(confirm.getDisplayItems()), rows(confirm.getDisplayItems()).contains("Merchant=WARUNG CONTOH;No. Tagihan=INV-2026-77;"));
        ((Button) confirm.nextButton.control).performClick();
        ConfirmationDetailScreen detail = (ConfirmationDetailScreen) nextActivity().form;
        assertTrue(rows(detail.getDisplayItems()), rows(detail.getDisplayItems()).contains("Jumlah=Rp. 80.000;"));
        ((EditText) detail.pinField.control).setText("123456");
        ((Button) detail.nextButton.control).performClick();

        QrPaymentScreen3 receipt = (QrPaymentScreen3) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        assertEquals("80000", receipt.resultRows.get(2)[1]);
        assertEquals(4_920_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
        assertTrue(SessionManager.getSessionString("session.trx.qr.data").contains("\"orderId\":\"INV-2026-77\""));
    }

    @Test
    public void emptyAmountAndWrongPinAreRefused() throws InterruptedException {
        QrisAmountScreen input = openAmountScreen(qris(tlv("55", "01")));
        ((Button) input.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("Nominal"));
        assertEquals("Nominal tidak boleh kosong", latestDialogMessage());

        ((EditText) input.amountField.control).setText("50.000");
        ((Button) input.nextButton.control).performClick();
        KeyHandlingScreen confirm = (KeyHandlingScreen) nextActivity().form;
        ((EditText) confirm.pinField.control).setText("111111");
        ((Button) confirm.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("PIN"));
        assertEquals("(55) PIN yang anda masukkan salah", latestDialogMessage());
        assertEquals(5_000_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
        assertTrue(QrRoutes.payments(bank).isEmpty());
    }

    @Test
    public void merchantIsPaidTheAmountAndTipWithThePin() throws InterruptedException {
        QrisAmountScreen input = openAmountScreen(qris(tlv("55", "01")));
        assertTrue(rows(input.getDisplayItems()), rows(input.getDisplayItems()).contains("Merchant=WARUNG CONTOH;Kota=JAKARTA;"));
        ((EditText) input.amountField.control).setText("50.000");
        ((EditText) input.tipField.control).setText("2.500");
        ((Button) input.nextButton.control).performClick();

        KeyHandlingScreen confirm = (KeyHandlingScreen) nextActivity().form;
        assertTrue(rows(confirm.getDisplayItems()), rows(confirm.getDisplayItems()).contains("Merchant=WARUNG CONTOH;"));
        assertTrue(rows(confirm.getDisplayItems()), rows(confirm.getDisplayItems()).contains("Nominal=Rp. 50.000;Tip=Rp. 2.500;Total Tagihan=Rp. 52.500;"));
        assertEquals(5_000_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
        ((EditText) confirm.pinField.control).setText("123456");
        ((Button) confirm.nextButton.control).performClick();

        QrisCheckScreen receipt = (QrisCheckScreen) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        assertEquals(4_947_500L, bank.byMobile("6281234567890").accounts.get(0).balance);
        assertEquals("Total", receipt.resultRows.get(3)[0]);
        assertEquals("52500", receipt.resultRows.get(3)[1]);
    }

    @Test
    public void qrDataWithQuotesGoesToTheGatewayAsItsOwnValue() throws Exception {
        String sent = StringUtils.base64DecodeChars(StringUtils.buildQrPayload("00\"02\\01", "ACQ01"));
        org.json.JSONObject json = new org.json.JSONObject(sent);
        assertEquals("00\"02\\01", json.getString("QRData"));
        assertEquals("ACQ01", json.getString("acquirerId"));
    }
}
