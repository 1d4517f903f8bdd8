package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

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

import java.util.Map;

/** The transaction history (HistoryListScreen) against the gateway stand-in: listed, one deleted. */
@RunWith(RobolectricTestRunner.class)
public class HistoryListTest {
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
        Dimens.putValue("session.node.type.seq", "1");
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
    }

    private static String entry(String type, String mode, String description) {
        return "{\"ProductType\":\"" + type + "\",\"TypeXID\":\"1\",\"SubTypeXID\":\"2\",\"mode\":\"" + mode
                + "\",\"trx\":\"{\\\"response.description\\\":\\\"" + description + "\\\"}\","
                + "\"displays\":[{\"info.label\":\"Nominal\",\"info.value\":\"50000\"}]}";
    }

    /** The history screen listing two entries the gateway keeps (TRX1, TRX2), under its header. */
    private HistoryListScreen openHistoryOfTwo(Map<String, String> history) throws InterruptedException {
        history.put("TRX1", entry("1", "Pulsa", "Sukses"));
        history.put("TRX2", entry("3", "Transfer", "Berhasil"));
        HistoryListScreen screen = new HistoryListScreen(teller);
        screen.open(3);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(FormActivity.class, intent).setup();
        waitFor(() -> screen.historyList != null && screen.historyList.getItems().size() == 3);
        return screen;
    }

    private static void tapDelete(HistoryListScreen screen) {
        ((android.widget.Button) screen.deleteButton.control).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void historyIsListedAndACheckedEntryDeleted() throws InterruptedException {
        Map<String, String> history = bank.byMobile("6281234567890").group("history");
        HistoryListScreen screen = openHistoryOfTwo(history);
        // Sorted descending: the header, then TRX2 and TRX1.
        HistoryListScreen.HistoryItem first = (HistoryListScreen.HistoryItem) screen.historyList.getItems().get(1);
        assertEquals("TRX2", first.getTransactionId());
        assertEquals("Berhasil (TRX2)", first.getDescription());

        // The first press enters selection mode; the entry is checked; the second press asks.
        tapDelete(screen);
        assertTrue(screen.historyList.isAllSelected());
        first.setSelected(true);
        tapDelete(screen);
        waitFor(() -> latestDialogMessage().equals(screen.deleteConfirmMessage.getText()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> latestDialogMessage().equals("Data berhasil dihapus"));
        assertFalse(history.containsKey("TRX2"));
        assertTrue(history.containsKey("TRX1"));
        assertEquals(2, screen.historyList.getItems().size());
    }

    @Test
    public void checkingTheHeaderDeletesEveryEntryButKeepsTheHeader() throws InterruptedException {
        Map<String, String> history = bank.byMobile("6281234567890").group("history");
        HistoryListScreen screen = openHistoryOfTwo(history);

        // In selection mode the header's check box checks every entry; the second press asks.
        tapDelete(screen);
        RowLayout header = (RowLayout) screen.historyList.getItem(0);
        ((HistoryListScreen.HistoryCheckRow) header.getChild(0)).checkBox.performClick();
        tapDelete(screen);
        waitFor(() -> latestDialogMessage().equals(screen.deleteConfirmMessage.getText()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> latestDialogMessage().equals("Data berhasil dihapus"));
        assertTrue(history.isEmpty());
        // Only the header row is left.
        assertEquals(1, screen.historyList.getItems().size());
    }
}
