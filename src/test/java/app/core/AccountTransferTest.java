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

/** The account transfer screen (own account or another, by the customer's mobile number) and its confirmation. */
@RunWith(RobolectricTestRunner.class)
public class AccountTransferTest {
    /** The system variable naming the reply's row the confirmation keeps as the destination's name. */
    private static final String NAME_CAPTION = "Screen.TRF.Screen[confirmation].Label[accountname].Caption";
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
        SessionManager.variables.remove(NAME_CAPTION + ".0");
        SessionManager.variables.remove(BANK_LIST + ".0");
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

    private static String summary(BaseScreen screen) {
        StringBuilder text = new StringBuilder();
        for (Object row : screen.getSummaryItems()) {
            text.append(((FormField) row).getLabel()).append(": ").append(((FormField) row).getValue()).append('\n');
        }
        return text.toString();
    }

    /** A favourite of this bank (no bank code), as the customer chose it before the screen opened. */
    private static BankOption favourite(String name, String number) {
        BankOption favourite = new BankOption();
        favourite.setName(name);
        favourite.setId(number);
        return favourite;
    }

    /** The screen as the menu opens it: its start asks for the favourites (Inquiry Favorite). */
    private AccountTransferScreen openScreen() throws InterruptedException {
        return openScreen(null);
    }

    /** The screen opened from a chosen favourite, which fills and locks its account input. */
    private AccountTransferScreen openScreen(BankOption favourite) throws InterruptedException {
        AccountTransferScreen screen = new AccountTransferScreen(teller);
        screen.setFavoriteItem(favourite);
        screen.setCardData(screen.buildCardList(new String[] {
                "{\"card.xid\":\"1\",\"card.alias\":\"Tabungan\",\"card.panmask\":\"5221xxxxxx7890\"}"}));
        screen.setScreenName("TRF");
        // The name row the confirmation keeps is the one of its caption (Label[accountname]).
        SessionManager.variables.put(NAME_CAPTION + ".0", "Nama Penerima");
        assertTrue(screen.beginForm(3));
        assertTrue(nextActivity().form == screen);
        return screen;
    }

    @Test
    public void ownAccountGoesWithTheMobileNumberButNoAmountSoTheGatewayRefusesIt() throws InterruptedException {
        AccountTransferScreen screen = openScreen();
        ((Button) screen.ownAccountButton.control).performClick();
        // The own account (ten zeros) needs no inquiry: the confirmation opens at once.
        TransferConfirmScreen2 confirmation = (TransferConfirmScreen2) nextActivity().form;
        assertTrue(confirmation.isZeroAccount);
        assertTrue(summary(confirmation), summary(confirmation).contains("Nomor HP: 081234567890"));

        ((EditText) confirmation.pinEntry.control).setText("123456");
        ((Button) confirmation.nextButton.control).performClick();
        assertTrue(nextActivity().form instanceof InquiryScreen4);
        // No screen of the pair hands an amount on (BillPaymentData.getAmount stays null).
        waitFor(() -> latestDialogMessage().contains("Jumlah tidak valid"));
        assertEquals(null, confirmation.getPaymentData().getAmount());
        assertEquals(5_000_000L, balance("1234567890"));
        assertEquals(12_500_000L, balance("1234567891"));
    }

    @Test
    public void anotherAccountIsAskedForItsNameBeforeTheConfirmation() throws InterruptedException {
        AccountTransferScreen screen = openScreen();
        ((EditText) screen.destinationInput.control).setText("2234567890");
        ((Button) screen.nextButton.control).performClick();
        TransferConfirmScreen2 confirmation = (TransferConfirmScreen2) nextActivity().form;
        String rows = summary(confirmation);
        assertTrue(rows, rows.contains("No Rekening: 2234567890"));
        assertTrue(rows, rows.contains("Nama Penerima: SARI DEWI"));
        assertTrue(rows, rows.contains("Nomor HP: 081234567890"));
    }

    @Test
    public void favouriteStaysInTheLockedInputAfterItsConfirmationOpened() throws InterruptedException {
        AccountTransferScreen screen = openScreen(favourite("Adik", "2234567890"));
        assertEquals("2234567890", screen.destinationInput.getValue());
        ((Button) screen.nextButton.control).performClick();
        TransferConfirmScreen2 confirmation = (TransferConfirmScreen2) nextActivity().form;
        assertTrue(summary(confirmation), summary(confirmation).contains("No Rekening: 2234567890"));
        // Back on the screen the favourite is still there, so it can be sent again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2234567890", screen.destinationInput.getValue());
    }

    @Test
    public void destinationIsCheckedBeforeTheConfirmation() throws InterruptedException {
        AccountTransferScreen screen = openScreen();
        ((Button) screen.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().equals(screen.getAccountRequiredMessage().getText()));

        ((EditText) screen.destinationInput.control).setText("9999999999");
        ((Button) screen.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("Rekening tujuan tidak ditemukan"));
    }

    /** The transfer with notes (TransferAmountScreen), opened as the menu opens it. */
    private TransferAmountScreen openAmountScreen() throws InterruptedException {
        TransferAmountScreen screen = new TransferAmountScreen(teller);
        screen.setScreenName("TRF");
        screen.setCardData(screen.buildCardList(new String[] {
                "{\"card.xid\":\"1\",\"card.alias\":\"Tabungan\",\"card.panmask\":\"5221xxxxxx7890\"}"}));
        assertTrue(screen.beginForm(3));
        assertTrue(nextActivity().form == screen);
        return screen;
    }

    private static void type(TransferAmountScreen screen, String account, String amount, String notes) {
        ((EditText) screen.accountField.control).setText(account);
        ((EditText) screen.amountField.control).setText(amount);
        ((EditText) screen.notesField.control).setText(notes);
        ((Button) screen.nextButton.control).performClick();
    }

    @Test
    public void transferWithNotesShowsTheReceiverThenMovesBothBalances() throws InterruptedException {
        TransferAmountScreen screen = openAmountScreen();
        type(screen, "2234567890", "250000", "Bayar kos");
        TransferConfirmScreen confirmation = (TransferConfirmScreen) nextActivity().form;
        assertTrue(summary(confirmation), summary(confirmation).contains("Nama Penerima: SARI DEWI"));
        assertEquals("Bayar kos", confirmation.getPaymentData().getDescription());

        ((EditText) confirmation.pinEntry.control).setText("123456");
        ((Button) confirmation.nextButton.control).performClick();
        InquiryScreen4 receipt = (InquiryScreen4) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        assertEquals(4_750_000L, balance("1234567890"));
        assertEquals(1_000_000L, balance("2234567890"));
    }

    @Test
    public void amountScreenChecksItsInputsWithItsMessages() throws InterruptedException {
        TransferAmountScreen screen = openAmountScreen();
        type(screen, "", "250000", "");
        waitFor(() -> latestDialogMessage().equals(screen.getAccountRequiredMessage().getText()));
        type(screen, "2234567890", "", "");
        waitFor(() -> latestDialogMessage().equals(screen.amountRequiredMessage.getText()));
        type(screen, "2234567890", "250000", "kos #Mawar");
        waitFor(() -> latestDialogMessage().equals(screen.invalidNotesMessage.getText()));
    }

    /** The banks the interbank form offers: a setting of the screen, not a gateway list. */
    private static final String BANK_LIST = "Screen.IBT.Bank.Destination.List";

    /** The interbank form, with two banks in its setting. */
    private BankTransferForm openBankForm() throws InterruptedException {
        return openBankForm(null);
    }

    /** The interbank form opened from a chosen favourite. */
    private BankTransferForm openBankForm(BankOption favourite) throws InterruptedException {
        SessionManager.variables.put(BANK_LIST + ".0", "{\"banks\":[{\"bank.code\":\"014\",\"bank.name\":\"Bank Satu\"},{\"bank.code\":\"022\",\"bank.name\":\"Bank Dua\"}]}");
        bank.otherBankAccounts.put("014:5200123412341234", new Bank.Account("5200123412341234", "Kartu Kredit", 0L));
        bank.otherBankNames.put("014:5200123412341234", "ANDI WIJAYA");
        BankTransferForm form = new BankTransferForm(teller);
        form.setFavoriteItem(favourite);
        form.setScreenName("IBT");
        form.setCardData(form.buildCardList(new String[] {
                "{\"card.xid\":\"1\",\"card.alias\":\"Tabungan\",\"card.panmask\":\"5221xxxxxx7890\"}"}));
        assertTrue(form.beginForm(3));
        assertTrue(nextActivity().form == form);
        return form;
    }

    @Test
    public void interbankFormPaysACardAtTheBankOfItsSettingWithTheFee() throws InterruptedException {
        BankTransferForm form = openBankForm();
        assertEquals("014 - Bank Satu", form.bankList.getItems()[1]);
        form.bankList.setSelectedIndex(1);
        ((EditText) form.destinationInput.control).setText("5200123412341234");
        ((EditText) form.amountInput.control).setText("100000");
        ((Button) form.nextButton.control).performClick();
        TransferInquiryScreen inquiry = (TransferInquiryScreen) nextActivity().form;
        assertTrue(summary(inquiry), summary(inquiry).contains("Nama Penerima: ANDI WIJAYA"));
        assertTrue(summary(inquiry), summary(inquiry).contains("Biaya: 6500"));

        ((EditText) inquiry.pinField.control).setText("123456");
        ((Button) inquiry.nextButton.control).performClick();
        InquiryScreen4 receipt = (InquiryScreen4) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        assertEquals(5_000_000L - 100_000L - 6_500L, balance("1234567890"));
        assertEquals(100_000L, bank.otherBankAccounts.get("014:5200123412341234").balance);
    }

    @Test
    public void interbankFormWantsABankAFullCardNumberAndAnAmount() throws InterruptedException {
        BankTransferForm form = openBankForm();
        ((Button) form.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().equals("Bank Tujuan tidak boleh kosong"));

        form.bankList.setSelectedIndex(1);
        ((EditText) form.destinationInput.control).setText("52001234");
        ((EditText) form.amountInput.control).setText("100000");
        ((Button) form.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().equals("Nomor Kartu Kredit Minimal 16 Digit"));

        ((EditText) form.destinationInput.control).setText("5200123412341234");
        ((EditText) form.amountInput.control).setText("");
        ((Button) form.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().equals(form.amountRequiredMessage.getText()));
    }

    @Test
    public void interbankFormFromAFavouriteWithoutABankLetsTheCustomerChooseTheBank() throws InterruptedException {
        BankTransferForm form = openBankForm(favourite("Kartu Andi", "5200123412341234"));
        assertEquals("5200123412341234", form.destinationInput.getValue());
        form.bankList.setSelectedIndex(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.amountInput.control).setText("100000");
        ((Button) form.nextButton.control).performClick();
        TransferInquiryScreen inquiry = (TransferInquiryScreen) nextActivity().form;
        assertTrue(summary(inquiry), summary(inquiry).contains("Nama Penerima: ANDI WIJAYA"));
    }

    /** The interbank page with a reference, its banks from the gateway (Info Bank, session.mode "bank"). */
    private BankSelectionPage openBankPage() throws InterruptedException {
        BankSelectionPage page = new BankSelectionPage(teller);
        page.setScreenName("IBT");
        page.setCardData(page.buildCardList(new String[] {
                "{\"card.xid\":\"1\",\"card.alias\":\"Tabungan\",\"card.panmask\":\"5221xxxxxx7890\"}"}));
        assertTrue(page.beginForm(3));
        assertTrue(nextActivity().form == page);
        return page;
    }

    @Test
    public void bankPageTransfersToTheChosenBankWithItsReference() throws InterruptedException {
        BankSelectionPage page = openBankPage();
        assertEquals("014 - Bank Satu", page.bankSelector.getItems()[1]);
        page.bankSelector.setSelectedIndex(1);
        ((EditText) page.referenceInput.control).setText("7001234567");
        ((EditText) page.bankAccountInput.control).setText("100000");
        ((EditText) page.amountInput.control).setText("INV001");
        ((Button) page.nextButton.control).performClick();
        TransferInquiryScreen inquiry = (TransferInquiryScreen) nextActivity().form;
        assertTrue(summary(inquiry), summary(inquiry).contains("Nama Penerima: ANDI WIJAYA"));
        assertEquals("INV001", inquiry.getPaymentData().getReference());

        ((EditText) inquiry.pinField.control).setText("123456");
        ((Button) inquiry.nextButton.control).performClick();
        InquiryScreen4 receipt = (InquiryScreen4) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        assertEquals(5_000_000L - 100_000L - 6_500L, balance("1234567890"));
        assertEquals(100_000L, bank.otherBankAccounts.get("014:7001234567").balance);
    }

    @Test
    public void bankPageChecksBankAccountAndMinimumAmount() throws InterruptedException {
        BankSelectionPage page = openBankPage();
        ((Button) page.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().equals(page.bankError.getText()));

        page.bankSelector.setSelectedIndex(1);
        ((Button) page.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().equals(page.getAccountRequiredMessage().getText()));

        ((EditText) page.referenceInput.control).setText("7001234567");
        ((EditText) page.bankAccountInput.control).setText("0");
        ((Button) page.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().equals(page.minAmountMessage.getText()));
    }
}
