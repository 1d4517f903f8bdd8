package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.nextActivity;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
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

/** A transfer from a scanned QR: the payment screen reads the QR, the notes screen takes the amount. */
@RunWith(RobolectricTestRunner.class)
public class QrTransferTest {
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
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
    }


    private long balance(String account) {
        for (Bank.Customer c : bank.customers) {
            for (Bank.Account a : c.accounts) {
                if (a.number.equals(account)) {
                    return a.balance;
                }
            }
        }
        throw new AssertionError(account);
    }

    /**
     * A customer's transfer QR with no amount and no notes. The names of its fields are hidden
     * strings in the code (empty there), so the fields stand under the empty name: version,
     * account, account name, index, amount, notes, timestamp.
     */
    private static final String QR = "{\"k\":\",30,0,1\",\"\":[\"1\",\"2234567890\",\"SARI DEWI\",\"0\",\"\",\"\",\"20261216041500\"]}";

    /**
     * The scan screen's hand-off (startTransfer): the screen of node type 144 (NodeFactory
     * creates it with its public constructor) gets the QR text and begins as
     * its node opens it.
     */
    private QrNotesScreen openFromQr() throws InterruptedException {
        begin(QR);
        return (QrNotesScreen) nextActivity().form;
    }

    private QrPaymentScreen begin(String qr) {
        QrPaymentScreen payment = new QrPaymentScreen(teller);
        payment.setCardData(payment.buildCardList(new String[] {
                "{\"card.xid\":\"1\",\"card.alias\":\"Tabungan\",\"card.panmask\":\"5221xxxxxx7890\"}"}));
        BillPaymentData data = new BillPaymentData();
        payment.storeDataSource(data);
        data.entries.put("qrdata", qr);
        payment.beginForm(3);
        assertEquals("2234567890", payment.recipientAccount);
        return payment;
    }

    @Test
    public void scannedTransferQrTakesAmountAndNotesAndMovesTheMoney() throws InterruptedException {
        QrNotesScreen notes = openFromQr();
        assertEquals("2234567890", notes.getTransactionData().getDueDate());
        ((EditText) notes.amountField.control).setText("250000");
        ((EditText) notes.notesField.control).setText("bayar makan");
        ((Button) notes.nextButton.control).performClick();

        TransferConfirmScreen confirmation = (TransferConfirmScreen) nextActivity().form;
        assertEquals("bayar makan", confirmation.getPaymentData().getDescription());
        ((EditText) confirmation.pinEntry.control).setText("123456");
        ((Button) confirmation.nextButton.control).performClick();
        InquiryScreen4 receipt = (InquiryScreen4) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        assertEquals(4_750_000L, balance("1234567890"));
        assertEquals(1_000_000L, balance("2234567890"));
    }

    @Test
    public void emptyAmountOrNotesWithAQuoteAreRefused() throws InterruptedException {
        QrNotesScreen notes = openFromQr();
        ((Button) notes.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("Jumlah tidak boleh kosong"));

        ((EditText) notes.amountField.control).setText("250000");
        ((EditText) notes.notesField.control).setText("it's");
        ((Button) notes.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("tanda petik"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(5_000_000L, balance("1234567890"));
    }

    @Test
    public void qrWithItsAmountGoesStraightToTheConfirmationAndOneUnderTheMinimumIsRefused() throws InterruptedException {
        begin(QR.replace("\"0\",\"\",\"\"", "\"0\",\"100000\",\"arisan\""));
        TransferConfirmScreen confirmation = (TransferConfirmScreen) nextActivity().form;
        assertEquals("100000", confirmation.getPaymentData().getAmount());
        assertEquals("arisan", confirmation.getPaymentData().getDescription());

        begin(QR.replace("\"0\",\"\",\"\"", "\"0\",\"0\",\"\""));
        waitFor(() -> latestDialogMessage().contains("kurang dari minimum"));
    }
}
