package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import gateway.Bank;
import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The notification screens: the inbox, a message's detail, deleting, the list of a type. */
@RunWith(RobolectricTestRunner.class)
public class NotificationScreensTest {
    private GatewayStandIn gateway;
    private Bank bank;
    private Bank.Customer budi;
    private FormScreen teller;

    @Before
    public void openTellerAgainstTheGateway() throws Exception {
        bank = Bank.sample();
        budi = bank.byMobile("6281234567890");
        budi.notices.add(new Bank.Notice("2", "PROMO", "Promo", "Cashback pulsa", "Cashback 10% untuk pembelian pulsa.", "02-01-2024 09:00"));
        budi.notices.add(new Bank.Notice("3", "INFO", "Info", "Jadwal pemeliharaan", "Layanan berhenti pukul 01.00.", "03-01-2024 10:00"));
        gateway = new GatewayStandIn(bank, 0);
        gateway.start();
        AppVersionInfo.baseUrl = gateway.baseUrl();
        Robolectric.buildActivity(GatewayClientTest.Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        teller = Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
        Dimens.putValue("session.mobileno", "6281234567890");
        // A device known to the gateway asks for its messages at once (no public-key exchange first).
        Dimens.putValue("session.device.imei", "356938035643809");
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
    }

    /** The activity the screen opened last, set up. */
    private static FormActivity opened() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(FormActivity.class, next[0]).setup().get();
    }

    private static String subjects(NotificationScreen screen) {
        StringBuilder text = new StringBuilder();
        LegacyVector rows = screen.notificationList.getItems();
        for (int i = 1; i < rows.size(); i++) {
            text.append(((NodeData) rows.get(i)).getSubject()).append('|');
        }
        return text.toString();
    }

    private static void tapRow(NotificationScreen screen, int position) {
        // The list is laid out again first (selection mode shows the checkboxes).
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) screen.notificationList.getView();
        list.performItemClick(list, position, position);
    }

    @Test
    public void inboxListsTheMessagesAndATappedOneOpensItsDetail() throws InterruptedException {
        NotificationScreen inbox = new NotificationScreen(teller);
        assertTrue(inbox.beginForm(2));
        opened();
        // Row 0 selects all; the gateway's last message comes first.
        assertEquals("Jadwal pemeliharaan|Cashback pulsa|Layanan baru|", subjects(inbox));

        tapRow(inbox, 2);
        PushNotificationFlow detail = (PushNotificationFlow) opened().form;
        assertEquals("2", detail.notification.getXid());
        assertEquals("Cashback pulsa", detail.notification.getSubject());
        assertEquals("Cashback 10% untuk pembelian pulsa.", detail.notification.getDetail());
    }

    @Test
    public void selectedMessagesAreDeletedAtTheGatewayAndFromTheList() throws InterruptedException {
        NotificationScreen inbox = new NotificationScreen(teller);
        inbox.beginForm(2);
        opened();
        // The first press turns on selection mode; a tap then selects a row.
        inbox.updateHomeButton();
        assertTrue(inbox.notificationList.isAllSelected());
        tapRow(inbox, 1);
        inbox.updateHomeButton();
        waitFor(() -> latestDialogMessage().contains("yakin"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitFor(() -> budi.notices.size() == 2);
        waitFor(() -> latestDialogMessage().equals("Data berhasil dihapus"));
        assertEquals("Cashback pulsa|Layanan baru|", subjects(inbox));
    }

    @Test
    public void deletingWithNoMessageSelectedIsRefusedWithTheScreensMessage() throws InterruptedException {
        NotificationScreen inbox = new NotificationScreen(teller);
        inbox.beginForm(2);
        opened();
        inbox.updateHomeButton();
        inbox.updateHomeButton();
        waitFor(() -> latestDialogMessage().equals("Tidak ada data yang dihapus"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!inbox.notificationList.isAllSelected());
        assertEquals(3, budi.notices.size());
    }

    @Test
    public void aMessageGoneAtTheGatewayShowsItsRefusal() throws InterruptedException {
        NotificationScreen inbox = new NotificationScreen(teller);
        inbox.beginForm(2);
        opened();
        budi.notices.removeIf(n -> n.xid.equals("2"));
        tapRow(inbox, 2);
        waitFor(() -> latestDialogMessage().contains("Notifikasi tidak ditemukan"));
    }

    @Test
    public void typeListShowsOnlyTheMessagesOfItsType() throws InterruptedException {
        budi.notices.add(new Bank.Notice("4", "2", "Transaksi", "Transfer masuk", "Rp100.000 dari Ani.", "04-01-2024 11:00"));
        budi.notices.add(new Bank.Notice("5", "1", "Pengaturan", "Notifikasi aktif", "Notifikasi transaksi aktif.", "05-01-2024 12:00"));
        // Opened as the menu opens node type 124; its type is "2" unless the settings name another.
        PushTypeListScreen list = new PushTypeListScreen(teller);
        list.beginForm(2);
        opened();
        assertEquals("2", list.currentKey);
        assertEquals("Transfer masuk|", subjects(list));

        PushSettingsScreen settings = new PushSettingsScreen(teller);
        settings.beginForm(2);
        opened();
        assertEquals("Notifikasi aktif|", subjects(settings));
    }

    @Test
    public void aWaitingPushOpensItsDetailWhenTheLogInStarts() throws InterruptedException {
        // The push's message (its xid as product code) waits in the pending config, as the start
        // keeps it; a device with a token goes on to it.
        StringUtil.putPreference("auth.token", "token-1");
        TransactionFields push = new TransactionFields();
        push.setProductCode("3");
        push.setBillId("");
        AppConfig.setPendingConfig(push);
        Connectivity config = SessionManager.config;
        SessionManager.config = new Connectivity();
        try {
            new LoginController(teller).onStartChecks();
            PushNotificationFlow detail = (PushNotificationFlow) opened().form;
            assertEquals("Jadwal pemeliharaan", detail.notification.getSubject());
            assertEquals("Layanan berhenti pukul 01.00.", detail.notification.getDetail());
            assertEquals(null, AppConfig.getPendingConfig());
        } finally {
            AppConfig.setPendingConfig(null);
            SessionManager.config = config;
            StringUtil.removePreference("auth.token");
        }
    }
}
