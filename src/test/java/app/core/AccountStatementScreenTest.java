package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import gateway.Bank;
import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The account statement's period (AccountStatementScreen) against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountStatementScreenTest {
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
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
        AppConfig.setSessionToken("");
        AppConfig.setDefaultAccountNumber(null);
    }

    /** The screen as its parent opens it: Inquiry Account lists the accounts, then it shows. */
    private AccountStatementScreen open() throws InterruptedException {
        AccountStatementScreen screen = new AccountStatementScreen(teller);
        screen.setScreenName("ACCOUNTSTATEMENT");
        screen.setPaymentData(new BillPaymentData());
        screen.beginForm(2);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(FormActivity.class, intent).setup();
        return screen;
    }

    private static String daysAgo(int days, String format) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -days);
        return new SimpleDateFormat(format, Locale.US).format(c.getTime());
    }

    @Test
    public void theChosenAccountAndPeriodGoToThePaymentData() throws InterruptedException {
        AccountStatementScreen screen = open();
        String first = bank.byMobile("6281234567890").accounts.get(0).number;
        assertEquals(bank.byMobile("6281234567890").accounts.size() + 1, screen.accountPicker.getItemCount());
        screen.accountPicker.setSelection(1);
        screen.startDatePicker.setText(daysAgo(5, "dd-MM-yyyy"));
        screen.endDatePicker.setText(daysAgo(1, "dd-MM-yyyy"));
        ((Button) screen.nextButton.control).performClick();

        waitFor(() -> screen.getPaymentData().endDate != null);
        assertEquals(first, screen.getPaymentData().getAccountNumber());
        assertEquals(daysAgo(5, "ddMMyy"), screen.getPaymentData().startDate);
        assertEquals(daysAgo(1, "ddMMyy"), screen.getPaymentData().endDate);
    }

    @Test
    public void aMissingDateOrAPeriodTooOldOrTooLongIsRefused() throws InterruptedException {
        AccountStatementScreen screen = open();
        screen.accountPicker.setSelection(1);
        ((Button) screen.nextButton.control).performClick();
        waitFor(() -> "Tanggal awal tidak boleh kosong".equals(latestDialogMessage()));

        screen.startDatePicker.setText(daysAgo(40, "dd-MM-yyyy"));
        screen.endDatePicker.setText(daysAgo(38, "dd-MM-yyyy"));
        ((Button) screen.nextButton.control).performClick();
        waitFor(() -> "Tanggal awal lebih dari 31 hari yang lalu".equals(latestDialogMessage()));

        screen.startDatePicker.setText(daysAgo(20, "dd-MM-yyyy"));
        screen.endDatePicker.setText(daysAgo(2, "dd-MM-yyyy"));
        ((Button) screen.nextButton.control).performClick();
        waitFor(() -> "Tanggal akhir lebih dari 7 hari".equals(latestDialogMessage()));
        assertNull(screen.getPaymentData().startDate);
    }
}
