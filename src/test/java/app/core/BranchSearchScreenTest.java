package app.core;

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

/** Find a branch (node codes 52, 126): the gateway's list opens the screen, searched by name or address. */
@RunWith(RobolectricTestRunner.class)
public class BranchSearchScreenTest {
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

    private static List<String> names(BranchSearchScreen screen) {
        List<String> names = new ArrayList<>();
        for (Object branch : screen.branchList.getItems()) {
            names.add(((BranchItem) branch).getName());
        }
        return names;
    }

    @Test
    public void theBranchesAreSearchedByAddressAndOneIsShownOnTheMap() throws InterruptedException {
        BranchSearchScreen screen = new BranchSearchScreen(teller);
        screen.beginForm(3);
        Intent[] opened = new Intent[1];
        waitFor(() -> opened[0] != null || (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Robolectric.buildActivity(FormActivity.class, opened[0]).setup();
        assertEquals("[KCU Jakarta Kota, KC Bandung Asia Afrika, KCP Bogor]", names(screen).toString());

        ((EditText) screen.searchField.control).setText("bandung");
        ((Button) screen.actionButton.control).performClick();
        waitFor(() -> screen.branchList.getItems().size() == 1);
        assertEquals("[KC Bandung Asia Afrika]", names(screen).toString());

        screen.branchList.onItemClicked(screen.branchList, 0);
        assertEquals(1, MapLauncher.shown.size());
        assertEquals("KC Bandung Asia Afrika", MapLauncher.shown.get(0).getTitle());
        assertEquals(-6.9218, MapLauncher.shown.get(0).getLatitude(), 1e-9);
    }

    @Test
    public void aBranchWithoutAPlaceOpensNoMap() throws InterruptedException {
        BranchSearchScreen screen = new BranchSearchScreen(teller);
        screen.beginForm(3);
        Intent[] opened = new Intent[1];
        waitFor(() -> opened[0] != null || (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Robolectric.buildActivity(FormActivity.class, opened[0]).setup();
        ((EditText) screen.searchField.control).setText("pajajaran");
        ((Button) screen.actionButton.control).performClick();
        waitFor(() -> screen.branchList.getItems().size() == 1);
        screen.branchList.onItemClicked(screen.branchList, 0);
        assertTrue(MapLauncher.shown.isEmpty());
    }
}
