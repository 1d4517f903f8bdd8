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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The transfer screens: the destination and amount, the inquiry's answer, the PIN, the transfer. */
@RunWith(RobolectricTestRunner.class)
public class TransferScreensTest {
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
        SessionManager.getUserProfile().setMobileNumber("");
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

    /** The same-bank transfer screen, opened with the customer's favourites (Inquiry Favorite). */
    private TransferScreen openTransfer() throws InterruptedException {
        TransferScreen screen = new TransferScreen(teller);
        // The customer's card, as the gateway lists it (Inquiry Cards).
        screen.setCardData(screen.buildCardList(new String[] {
                "{\"card.xid\":\"1\",\"card.alias\":\"Tabungan\",\"card.panmask\":\"5221xxxxxx7890\"}"}));
        assertTrue(screen.beginForm(3));
        assertTrue(nextActivity().form == screen);
        return screen;
    }

    /** Types the destination and amount and taps Lanjut: the inquiry's answer opens the confirmation. */
    private TransferConfirmScreen inquire(TransferScreen screen, String account, String amount) throws InterruptedException {
        ((EditText) screen.accountField.control).setText(account);
        ((EditText) screen.amountField.control).setText(amount);
        ((Button) screen.nextButton.control).performClick();
        return (TransferConfirmScreen) nextActivity().form;
    }

    private static String summary(BaseScreen screen) {
        StringBuilder text = new StringBuilder();
        for (Object row : screen.getSummaryItems()) {
            text.append(((FormField) row).getLabel()).append(": ").append(((FormField) row).getValue()).append('\n');
        }
        return text.toString();
    }

    private static void confirm(TransferConfirmScreen confirmation, String pin) {
        ((EditText) confirmation.pinEntry.control).setText(pin);
        ((Button) confirmation.nextButton.control).performClick();
    }

    @Test
    public void transferToAnotherAccountOfTheBankShowsTheReceiverAndMovesBothBalances() throws InterruptedException {
        TransferConfirmScreen confirmation = inquire(openTransfer(), "2234567890", "250000");
        assertTrue(summary(confirmation), summary(confirmation).contains("Nama Penerima: SARI DEWI"));
        assertEquals(5_000_000L, balance("1234567890"));

        confirm(confirmation, "123456");
        InquiryScreen4 receipt = (InquiryScreen4) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        assertEquals(4_750_000L, balance("1234567890"));
        assertEquals(1_000_000L, balance("2234567890"));
    }

    @Test
    public void transferAboveTheBalanceIsRefusedAndNothingMoves() throws InterruptedException {
        TransferConfirmScreen confirmation = inquire(openTransfer(), "2234567890", "6000000");
        confirm(confirmation, "123456");
        nextActivity();
        waitFor(() -> latestDialogMessage().contains("Saldo tidak cukup"));
        assertEquals(5_000_000L, balance("1234567890"));
        assertEquals(750_000L, balance("2234567890"));
    }

    @Test
    public void wrongPinIsRefusedAndNothingMoves() throws InterruptedException {
        TransferConfirmScreen confirmation = inquire(openTransfer(), "2234567890", "250000");
        confirm(confirmation, "111111");
        nextActivity();
        waitFor(() -> latestDialogMessage().contains("PIN yang anda masukkan salah"));
        assertEquals(5_000_000L, balance("1234567890"));
        assertEquals(750_000L, balance("2234567890"));
    }

    @Test
    public void inputsAreCheckedBeforeTheInquiry() throws InterruptedException {
        TransferScreen screen = openTransfer();
        ((EditText) screen.accountField.control).setText("2234567890");
        ((Button) screen.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("Jumlah tidak boleh kosong"));

        // An account the bank doesn't hold is refused by the inquiry, and no confirmation opens.
        ((EditText) screen.accountField.control).setText("9999999999");
        ((EditText) screen.amountField.control).setText("250000");
        ((Button) screen.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("Rekening tujuan tidak ditemukan"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void confirmationRefusesAPinOfTheWrongLength() throws InterruptedException {
        TransferConfirmScreen confirmation = inquire(openTransfer(), "2234567890", "250000");
        confirm(confirmation, "123");
        waitFor(() -> latestDialogMessage().contains("digit"));
        assertEquals(5_000_000L, balance("1234567890"));
    }

    @Test
    public void transferToAnotherBankChosenFromTheGatewaysListChargesTheFee() throws InterruptedException {
        BankTransferScreen screen = new BankTransferScreen(teller);
        // The menu node's type id, which the screen's settings are read under.
        screen.setScreenName("TRANSFER");
        screen.setCardData(screen.buildCardList(new String[] {
                "{\"card.xid\":\"1\",\"card.alias\":\"Tabungan\",\"card.panmask\":\"5221xxxxxx7890\"}"}));
        assertTrue(screen.beginForm(3));
        assertTrue(nextActivity().form == screen);
        assertEquals("014 - Bank Satu", screen.bankPicker.getItems()[1]);

        screen.bankPicker.setSelectedIndex(1);
        ((EditText) screen.nameInput.control).setText("7001234567");
        ((EditText) screen.accountNumberInput.control).setText("100000");
        ((Button) screen.nextButton.control).performClick();
        TransferInquiryScreen inquiry = (TransferInquiryScreen) nextActivity().form;
        assertTrue(summary(inquiry), summary(inquiry).contains("Nama Penerima: ANDI WIJAYA"));
        assertTrue(summary(inquiry), summary(inquiry).contains("Biaya: 6500"));

        ((EditText) inquiry.pinField.control).setText("123456");
        ((Button) inquiry.nextButton.control).performClick();
        InquiryScreen4 receipt = (InquiryScreen4) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        assertEquals(5_000_000L - 100_000L - 6_500L, balance("1234567890"));
        assertEquals(100_000L, bank.otherBankAccounts.get("014:7001234567").balance);
    }

    /** The destination screen of a top-up (the customer's own number), with amount options and another amount allowed. */
    private OtherAmountScreen openAmount() throws InterruptedException {
        return openAmount("50000=Rp 50.000;100000=Rp 100.000");
    }

    /** The same, with the amount options given (none: not set). */
    private OtherAmountScreen openAmount(String options) throws InterruptedException {
        SessionManager.getUserProfile().setMobileNumber("6281234567890");
        TransferDestinationForm destination = new TransferDestinationForm(teller);
        destination.setScreenName("PULSA");
        destination.getConfig().setTitle("Isi Ulang");
        if (options != null) {
            destination.getConfig().getTextMap().put("Screen.PULSA.Screen[input].Amount.Options", options);
        }
        destination.getConfig().getTextMap().put("Screen.PULSA.Screen[input].OtherAmount.Allowed", "1");
        destination.setCardData(destination.buildCardList(new String[] {
                "{\"card.xid\":\"1\",\"card.alias\":\"Tabungan\",\"card.panmask\":\"5221xxxxxx7890\"}"}));
        assertTrue(destination.beginForm(3));
        assertTrue(nextActivity().form == destination);
        ((Button) destination.nextButton.control).performClick();
        return (OtherAmountScreen) nextActivity().form;
    }

    private void payWithPin(String pin) throws InterruptedException {
        PinConfirmationScreen confirmation = (PinConfirmationScreen) nextActivity().form;
        assertEquals("081234567890", ((FormField) confirmation.getSummaryItems().elementAt(0)).getValue());
        ((EditText) confirmation.pinField.control).setText(pin);
        ((Button) confirmation.submitButton.control).performClick();
        InquiryScreen4 receipt = (InquiryScreen4) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
    }

    @Test
    public void otherAmountIsCheckedThenPaidFromTheBalance() throws InterruptedException {
        OtherAmountScreen amount = openAmount();
        ((EditText) amount.amountInput.control).setText("450000");
        ((Button) amount.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("kelipatan"));
        ((EditText) amount.amountInput.control).setText("300000");
        ((Button) amount.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("minimal"));

        ((EditText) amount.amountInput.control).setText("500000");
        ((Button) amount.nextButton.control).performClick();
        payWithPin("123456");
        assertEquals("500000", amount.getPaymentData().getAmount());
        assertEquals(4_500_000L, balance("1234567890"));
    }

    @Test
    public void otherAmountAloneIsOfferedWithoutAmountOptions() throws InterruptedException {
        OtherAmountScreen amount = openAmount(null);
        ((EditText) amount.amountInput.control).setText("500000");
        ((Button) amount.nextButton.control).performClick();
        payWithPin("123456");
        assertEquals(4_500_000L, balance("1234567890"));
    }
}
