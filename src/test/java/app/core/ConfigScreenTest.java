package app.core;

import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import java.util.Map;

/** The menu's transaction history node (ConfigScreen, type 127) opens the history list. */
@RunWith(RobolectricTestRunner.class)
public class ConfigScreenTest {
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

    private static FormActivity awaitOpened() throws Exception {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(FormActivity.class, started).setup().get();
    }

    @Test
    public void theHistoryNodeOpensTheHistoryListWithTheStoredEntries() throws Exception {
        Map<String, String> history = bank.byMobile("6281234567890").group("history");
        history.put("TRX1", "{\"ProductType\":\"1\",\"TypeXID\":\"1\",\"SubTypeXID\":\"2\",\"mode\":\"Pulsa\","
                + "\"trx\":\"{\\\"response.description\\\":\\\"Sukses\\\"}\",\"displays\":[]}");
        // as NodeListScreen.onItemClick opens a node's screen
        ConfigScreen config = new ConfigScreen(teller);
        config.setHeaderTitle("Riwayat Transaksi");
        config.setMode(1);
        config.beginForm(2);
        FormActivity opened = awaitOpened();
        assertEquals(config, opened.form);
        FormActivity next = awaitOpened();
        HistoryListScreen list = (HistoryListScreen) next.form;
        waitFor(() -> list.historyList != null && list.historyList.getItems().size() == 2);
        HistoryListScreen.HistoryItem entry = (HistoryListScreen.HistoryItem) list.historyList.getItems().get(1);
        assertEquals("TRX1", entry.getTransactionId());
        assertEquals("Riwayat Transaksi", list.getScreenTitle());
    }
}
