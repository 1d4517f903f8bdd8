package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import gateway.AccountRoutes;
import gateway.Bank;
import gateway.GatewayStandIn;
import gateway.LoanRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The account screens against the gateway stand-in, each opened from a parent form. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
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
        // The menu node's sequence, as the node that opened the screen set it.
        Dimens.putValue("session.node.type.seq", "1");
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
        AppConfig.setSessionToken("");
        AppConfig.setDefaultAccountNumber(null);
        AppConfig.cipherKey = "";
    }



    /** Shows the form in its own FormActivity, as openFormActivity does on the phone. */
    private static void show(FormScreen form) {
        form.openFormActivity();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(FormActivity.class, intent).setup();
    }

    private static void type(FormInput field, String text) {
        ((EditText) field.control).setText(text);
    }

    private static void tap(ActionButton button) {
        ((Button) button.control).performClick();
    }

    // ---- Block a debit card ----

    /** The block screen, shown once the customer's cards have come (Inquiry Cards). */
    private BlockCardScreen openBlockCard() throws InterruptedException {
        BlockCardScreen screen = new BlockCardScreen(teller);
        assertTrue(screen.requestInquiryCards());
        waitFor(() -> screen.getCardList() != null);
        show(screen);
        return screen;
    }

    @Test
    public void blockCardBlocksTheCustomersCardWithThePin() throws InterruptedException {
        BlockCardScreen screen = openBlockCard();
        type(screen.pinField, "123456");
        tap(screen.nextButton);

        Bank.Card card = bank.byMobile("6281234567890").cards.get(0);
        waitFor(() -> card.blocked);
        waitFor(() -> latestDialogMessage().equals("Kartu berhasil diblokir"));
    }

    @Test
    public void blockCardRefusesAnEmptyPinAndShowsAWrongPinRefusal() throws InterruptedException {
        BlockCardScreen screen = openBlockCard();
        tap(screen.nextButton);
        waitFor(() -> latestDialogMessage().equals("PIN tidak boleh kosong"));

        type(screen.pinField, "000000");
        tap(screen.nextButton);

        waitFor(() -> latestDialogMessage().startsWith("(55)"));
        assertFalse(bank.byMobile("6281234567890").cards.get(0).blocked);
    }

    @Test
    public void blockCardWithSeveralCardsNeedsOneChosen() throws InterruptedException {
        Bank.Customer budi = bank.byMobile("6281234567890");
        budi.cards.add(new Bank.Card("2", "Kartu Kedua", "5221849876543210"));
        BlockCardScreen screen = openBlockCard();
        assertNotNull(screen.getCardPicker());
        type(screen.pinField, "123456");
        tap(screen.nextButton);
        waitFor(() -> latestDialogMessage().equals("Kartu debit tidak boleh kosong"));

        screen.getCardPicker().setSelectedIndex(2);
        tap(screen.nextButton);
        waitFor(() -> budi.cards.get(1).blocked);
        assertFalse(budi.cards.get(0).blocked);
    }

    // ---- Change the registered e-mail ----

    private EmailChangeScreen openEmailChange() {
        EmailChangeScreen screen = new EmailChangeScreen(teller);
        show(screen);
        return screen;
    }

    @Test
    public void emailChangeSetsTheCustomersNewAddress() throws InterruptedException {
        EmailChangeScreen screen = openEmailChange();
        type(screen.emailInput, "budi@contoh.id");
        type(screen.pinInput, "123456");
        tap(screen.nextButton);

        waitFor(() -> latestDialogMessage().equals("Email berhasil diganti"));
        assertEquals("budi@contoh.id", bank.byMobile("6281234567890").email);
        assertEquals("budi@contoh.id", AppConfig.getSessionToken());
    }

    @Test
    public void emailChangeRefusesAnEmptyAddressOrPinAndShowsAWrongPinRefusal() throws InterruptedException {
        EmailChangeScreen screen = openEmailChange();
        type(screen.pinInput, "123456");
        tap(screen.nextButton);
        waitFor(() -> latestDialogMessage().equals("Email Baru tidak boleh kosong"));

        type(screen.emailInput, "budi@contoh.id");
        type(screen.pinInput, "");
        tap(screen.nextButton);
        waitFor(() -> latestDialogMessage().equals("PIN tidak boleh kosong"));

        type(screen.emailInput, "budi@contoh.id");
        type(screen.pinInput, "000000");
        tap(screen.nextButton);
        waitFor(() -> latestDialogMessage().startsWith("(55)"));
        assertEquals("", bank.byMobile("6281234567890").email);
    }

    // ---- Choose the default account ----

    /** The screen of the default account, shown once the customer's accounts have come. */
    private AccountSelectScreen2 openDefaultAccount() throws InterruptedException {
        AccountSelectScreen2 screen = new AccountSelectScreen2(teller);
        // The menu node's type id, the screen's settings key.
        screen.setScreenName("DEFAULTACCOUNT");
        assertTrue(screen.inquireAccounts());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(FormActivity.class, intent).setup();
        return screen;
    }

    @Test
    public void defaultAccountBecomesTheChosenAccountWithThePin() throws InterruptedException {
        AccountSelectScreen2 screen = openDefaultAccount();
        assertArrayEquals(new Object[]{"Pilih No.Rekening", "1234567890", "1234567891"}, screen.accountPicker.getItems());
        screen.accountPicker.setSelectedIndex(2);
        type(screen.pinField, "123456");
        tap(screen.nextButton);

        Bank.Card card = bank.byMobile("6281234567890").cards.get(0);
        waitFor(() -> latestDialogMessage().equals("Account berhasil diganti"));
        assertEquals("1234567891", card.account);
        assertEquals("1234567891", AppConfig.getDefaultAccountNumber());
    }

    @Test
    public void defaultAccountRefusesNoAccountTheDefaultOneAndAWrongPin() throws InterruptedException {
        AccountSelectScreen2 screen = openDefaultAccount();
        type(screen.pinField, "123456");
        tap(screen.nextButton);
        waitFor(() -> latestDialogMessage().equals("No. Rekening tidak boleh kosong"));

        AppConfig.setDefaultAccountNumber("1234567890");
        screen.accountPicker.setSelectedIndex(1);
        tap(screen.nextButton);
        waitFor(() -> latestDialogMessage().equals("Kartu Sudah Default"));

        screen.accountPicker.setSelectedIndex(2);
        type(screen.pinField, "000000");
        tap(screen.nextButton);
        waitFor(() -> latestDialogMessage().startsWith("(55)"));
        assertEquals("1234567890", bank.byMobile("6281234567890").cards.get(0).account);
    }

    // ---- The customer's data ----

    /** The customer-data screen, shown once Inquiry CIF Info has given the customer's data. */
    private CifInfoScreen openCustomerData() throws InterruptedException {
        Bank.Customer budi = bank.byMobile("6281234567890");
        budi.group("cif").put("address1", "Jl. Melati 1");
        budi.group("cif").put("address2", "RT 01 RW 02");
        budi.group("cif").put("city", "Bandung");
        budi.email = "budi@contoh.id";
        AppConfig.setSessionToken("budi@contoh.id");
        CifInfoScreen screen = new CifInfoScreen(teller);
        // The menu node's type id, the screen's settings key.
        screen.setScreenName("CIFINFO");
        assertTrue(screen.startInquiry());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(FormActivity.class, intent).setup();
        return screen;
    }

    private static FormInput input(CifInfoScreen screen, String key) {
        for (Object entry : screen.entries) {
            CifInfoScreen.FieldSpec field = (CifInfoScreen.FieldSpec) entry;
            if (field.key.equals(key) && field.view instanceof FormInput) {
                return (FormInput) field.view;
            }
        }
        throw new AssertionError("no input " + key);
    }

    @Test
    public void customerDataShowsTheCustomersDataAndSavesTheChange() throws InterruptedException {
        CifInfoScreen screen = openCustomerData();
        assertEquals("Bandung", input(screen, "city").getValue());
        assertEquals("budi@contoh.id", input(screen, "email").getValue());
        type(input(screen, "city"), "Bogor");
        type(screen.pinField, "123456");
        tap(screen.nextButton);

        waitFor(() -> latestDialogMessage().equals("Data berhasil diganti"));
        Bank.Customer budi = bank.byMobile("6281234567890");
        assertEquals("Bogor", budi.group("cif").get("city"));
        assertEquals("Jl. Melati 1", budi.group("cif").get("address1"));
    }

    @Test
    public void customerDataRefusesAnEmptyEntryABadEmailAndAWrongPin() throws InterruptedException {
        CifInfoScreen screen = openCustomerData();
        type(input(screen, "city"), "");
        type(screen.pinField, "123456");
        tap(screen.nextButton);
        waitFor(() -> latestDialogMessage().equals("Kota tidak boleh kosong"));

        type(input(screen, "city"), "Bogor");
        type(input(screen, "email"), "budi-contoh");
        tap(screen.nextButton);
        waitFor(() -> latestDialogMessage().equals("Format email tidak benar"));

        type(input(screen, "email"), "budi@contoh.id");
        type(screen.pinField, "000000");
        tap(screen.nextButton);
        waitFor(() -> latestDialogMessage().startsWith("(55)"));
        assertEquals("Bandung", bank.byMobile("6281234567890").group("cif").get("city"));
    }

    /** Shows the form in its own FormActivity and gives that activity. */
    private static Activity open(FormScreen form) {
        form.openFormActivity();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(FormActivity.class, intent).setup().get();
    }

    /** The texts the activity shows, in order. */
    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    // ---- Check the balance ----

    /** The PIN and the balance product, as the screen before hands them on. */
    private static BillPaymentData balanceRequest(String pin) {
        BillPaymentData data = new BillPaymentData();
        data.setCategory(pin);
        data.setProductCode(AccountRoutes.BALANCE_PRODUCT);
        return data;
    }

    @Test
    public void balanceShowsTheBalanceOfTheChosenAccount() throws InterruptedException {
        Bank.Customer budi = bank.byMobile("6281234567890");
        budi.cards.get(0).account = "1234567891";
        // The session key Inquiry System Variables gave the app.
        budi.sessionKey = "00112233445566778899aabbccddeeff";
        AppConfig.cipherKey = budi.sessionKey;
        DefaultInquiryBalanceScreen screen = new DefaultInquiryBalanceScreen(teller);
        screen.setPaymentData(balanceRequest("123456"));
        Activity shown = open(screen);

        waitFor(() -> texts(shown).contains("Rp 12.500.000"));
        assertTrue(texts(shown).contains("No Rekening 1234567891"));
        assertTrue(texts(shown).contains("Saldo : "));
    }

    @Test
    public void balanceShowsAWrongPinRefusal() throws InterruptedException {
        DefaultInquiryBalanceScreen screen = new DefaultInquiryBalanceScreen(teller);
        screen.setPaymentData(balanceRequest("000000"));
        Activity shown = open(screen);

        waitFor(() -> latestDialogMessage().startsWith("(55)"));
        assertFalse(texts(shown).contains("Rp 5.000.000"));
    }

    // ---- The balances of all accounts, and the statement of one ----

    @Test
    public void balancesListEachAccountAndATappedOneShowsItsStatement() throws InterruptedException {
        Bank.Account giro = bank.byMobile("6281234567890").accounts.get(1);
        giro.entries.add(new String[]{"02/01/2024", "C", "Setoran Tunai", "2500000"});
        giro.entries.add(new String[]{"05/01/2024", "D", "Tarik Tunai ATM", "500000"});
        BalanceInquiryScreen screen = new BalanceInquiryScreen(teller);
        screen.setPaymentData(balanceRequest("123456"));
        Activity shown = open(screen);
        waitFor(() -> texts(shown).contains("Rp 12.500.000"));
        assertTrue(texts(shown).containsAll(List.of("Tabungan", "1234567890", "Rp 5.000.000", "Giro", "1234567891")));

        android.widget.ListView rows = (android.widget.ListView) screen.balanceAdapter.listView;
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity statement = Robolectric.buildActivity(FormActivity.class, intent).setup().get();
        assertTrue(texts(statement).containsAll(List.of("02/01/2024", "C", "Setoran Tunai", "Rp 2.500.000",
                "05/01/2024", "D", "Tarik Tunai ATM", "Rp 500.000")));
    }

    @Test
    public void aStatementOfAnAccountNotTheCustomersIsRefused() throws InterruptedException {
        BillPaymentData data = balanceRequest("123456");
        data.setEmail("2234567890");
        StatementInquiryScreen screen = new StatementInquiryScreen(teller);
        screen.setPaymentData(data);
        screen.open(2);
        waitFor(() -> latestDialogMessage().equals("(76) Rekening tidak ditemukan"));
    }

    // ---- The default account's statement (InquiryStatementScreen) ----

    private Activity openStatement(String pin) throws InterruptedException {
        BillPaymentData data = new BillPaymentData();
        data.setCategory(pin);
        data.setProductCode(AccountRoutes.STATEMENT_PRODUCT);
        InquiryStatementScreen screen = new InquiryStatementScreen(teller);
        screen.setPaymentData(data);
        screen.beginForm(2);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(FormActivity.class, intent).setup().get();
    }

    @Test
    public void theStatementOfTheDefaultAccountShowsItsEntries() throws InterruptedException {
        Bank.Customer budi = bank.byMobile("6281234567890");
        budi.cards.get(0).account = "1234567891";
        budi.accounts.get(1).entries.add(new String[]{"02/01/2024", "C", "Setoran Tunai", "2500000"});
        budi.accounts.get(0).entries.add(new String[]{"03/01/2024", "D", "Biaya Admin", "10000"});
        Activity shown = openStatement("123456");
        waitFor(() -> texts(shown).contains("Setoran Tunai"));
        assertTrue(texts(shown).containsAll(List.of("02/01/2024", "Rp 2.500.000", "C")));
        assertFalse(texts(shown).contains("Biaya Admin"));
    }

    @Test
    public void theStatementIsRefusedForAWrongPin() throws InterruptedException {
        bank.byMobile("6281234567890").accounts.get(0).entries.add(new String[]{"03/01/2024", "D", "Biaya Admin", "10000"});
        Activity shown = openStatement("000000");
        waitFor(() -> latestDialogMessage().startsWith("(55)"));
        assertFalse(texts(shown).contains("Biaya Admin"));
    }

    // ---- A loan's information (LoanInfoScreen) ----

    @Test
    public void loanInfoShowsWhatTheLoanStillOwes() throws InterruptedException {
        BillPaymentData data = new BillPaymentData();
        data.setReference("7701234567");
        LoanInfoScreen screen = new LoanInfoScreen(teller);
        screen.setPaymentData(data);
        screen.beginForm(2);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(FormActivity.class, intent).setup().get();
        assertTrue(texts(shown).containsAll(List.of("Produk: Kredit Pemilikan Rumah", "No Rekening: 7701234567",
                "Jumlah Terhutang: Rp 150.000.000", "Angsuran: Rp 2.750.000", "Jatuh Tempo: 25/01/2027")));
    }

    // ---- Change the e-mail (the variant FormScreen2, which opens itself and closes once done) ----

    @Test
    public void theEmailVariantSetsTheNewAddressAndClosesOnceAcknowledged() throws InterruptedException {
        FormScreen2 screen = new FormScreen2(teller);
        screen.beginForm(2);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(FormActivity.class, intent).setup().get();
        type(screen.emailInput, "budi@contoh.id");
        type(screen.pinInput, "123456");
        tap(screen.nextButton);

        waitFor(() -> latestDialogMessage().equals("Email berhasil diganti"));
        assertEquals("budi@contoh.id", bank.byMobile("6281234567890").email);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(shown::isFinishing);
    }

    // ---- Time deposits (DepositScreen) ----

    private Activity openDeposits(String pin) throws InterruptedException {
        BillPaymentData data = new BillPaymentData();
        data.setCategory(pin);
        data.setProductCode(LoanRoutes.DEPOSIT_PRODUCT);
        DepositScreen screen = new DepositScreen(teller);
        screen.setPaymentData(data);
        screen.beginForm(2);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(FormActivity.class, intent).setup().get();
    }

    @Test
    public void timeDepositsAreListedWithTheirAmounts() throws InterruptedException {
        Activity shown = openDeposits("123456");
        waitFor(() -> texts(shown).contains("Deposito 12 Bulan"));
        assertTrue(texts(shown).containsAll(List.of("8801234567", "Nominal : Rp 25.000.000")));
    }

    @Test
    public void timeDepositsAreRefusedForAWrongPin() throws InterruptedException {
        Activity shown = openDeposits("000000");
        waitFor(() -> latestDialogMessage().startsWith("(55)"));
        assertFalse(texts(shown).contains("Deposito 12 Bulan"));
    }

    // ---- The customer's loans (LoanInquiryScreen), a tapped one's information ----

    @Test
    public void loansAreListedAndATappedOneShowsItsInformation() throws InterruptedException {
        BillPaymentData data = new BillPaymentData();
        data.setCategory("123456");
        data.setProductCode(LoanRoutes.LOAN_PRODUCT);
        LoanInquiryScreen screen = new LoanInquiryScreen(teller);
        screen.setPaymentData(data);
        screen.beginForm(2);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(FormActivity.class, intent).setup().get();
        waitFor(() -> texts(shown).contains("Kredit Pemilikan Rumah"));
        assertTrue(texts(shown).containsAll(List.of("7701234567", "Jumlah Terhutang : Rp 150.000.000")));

        android.widget.ListView rows = (android.widget.ListView) screen.listRenderer.listView;
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // The information screen opens, and again once its reply has come.
        List<Activity> opened = new ArrayList<>();
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                opened.add(Robolectric.buildActivity(FormActivity.class, next).setup().get());
            }
            return !opened.isEmpty() && texts(opened.get(opened.size() - 1)).contains("Angsuran: Rp 2.750.000");
        });
    }
}
