package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import gateway.Bank;
import gateway.GatewayStandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Find an ATM (node codes 51, 125): the gateway's list, searched, and one shown on the map app. */
@RunWith(RobolectricTestRunner.class)
public class AtmSearchScreenTest {
    private GatewayStandIn gateway;
    private FormScreen teller;

    @Before
    public void openTellerAgainstTheGateway() throws Exception {
        gateway = new GatewayStandIn(Bank.sample(), 0);
        gateway.start();
        AppVersionInfo.baseUrl = gateway.baseUrl();
        Robolectric.buildActivity(GatewayClientTest.Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        teller = Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
        MapLauncher.shown.clear();
    }

    private static List<String> names(AtmSearchScreen screen) {
        List<String> names = new ArrayList<>();
        for (Object atm : screen.atmList.getItems()) {
            names.add(((MapMarker) atm).getSubtitle());
        }
        return names;
    }

    @Test
    public void theGatewaysAtmsAreSearchedAndOneIsShownOnTheMap() throws InterruptedException {
        AtmSearchScreen screen = new AtmSearchScreen(teller);
        screen.beginForm(3);
        // The screen opens at once and the list comes into it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(FormActivity.class, intent).setup();
        waitFor(() -> screen.atmList.getItems() != null && screen.atmList.getItems().size() == 3);
        assertEquals("[ATM Sudirman, ATM Thamrin, ATM Dago]", names(screen).toString());

        ((EditText) screen.searchField.control).setText("thamrin");
        ((Button) screen.actionButton.control).performClick();
        waitFor(() -> screen.atmList.getItems().size() == 1);
        assertEquals("[ATM Thamrin]", names(screen).toString());

        screen.atmList.onItemClicked(screen.atmList, 0);
        assertEquals(1, MapLauncher.shown.size());
        MapMarker shown = MapLauncher.shown.get(0);
        assertEquals("ATM Thamrin", shown.getTitle());
        assertEquals(-6.1935, shown.getLatitude(), 1e-9);
        assertEquals(106.8230, shown.getLongitude(), 1e-9);
    }

    @Test
    public void anAtmWithoutAPlaceOpensNoMapAndARefusedListIsShown() throws Exception {
        AtmSearchScreen screen = new AtmSearchScreen(teller);
        screen.beginForm(3);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(FormActivity.class, intent).setup();
        waitFor(() -> screen.atmList.getItems() != null && screen.atmList.getItems().size() == 3);
        screen.atmList.onItemClicked(screen.atmList, 2);
        assertTrue(MapLauncher.shown.isEmpty());

        gateway.stop();
        gateway = new GatewayStandIn(Bank.sample(), 0) {
            @Override
            public boolean route(String path, String fullPath, com.sun.net.httpserver.HttpExchange exchange,
                                 java.util.Map<String, String> p, java.util.Map<String, Object> reply) throws Bank.Refusal {
                throw new Bank.Refusal("91", "Layanan tidak tersedia");
            }
        };
        gateway.start();
        AppVersionInfo.baseUrl = gateway.baseUrl();
        screen.onAction(3);
        waitFor(() -> latestDialogMessage().equals("(91) Layanan tidak tersedia"));
        assertEquals(3, screen.atmList.getItems().size());
    }
}
