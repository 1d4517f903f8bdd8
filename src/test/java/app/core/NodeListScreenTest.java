package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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

/** The main menu (NodeListScreen) after log-in, built from the stand-in's Inquiry Folder replies. */
@RunWith(RobolectricTestRunner.class)
public class NodeListScreenTest {
    private GatewayStandIn gateway;
    private Bank bank;
    private FormScreen teller;

    @Before
    public void logInAtTheGateway() throws Exception {
        bank = Bank.sample();
        gateway = new GatewayStandIn(bank, 0);
        gateway.start();
        AppVersionInfo.baseUrl = gateway.baseUrl();
        // the app's setup registers its drawables (the menu rows' fallback icon)
        Robolectric.buildActivity(DeviceScannerTest.SetUp.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        teller = Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
        SessionManager.initialize();
        // the startup reply brings the list arrow
        startupReply((BankingScreen) teller);
        SessionManager.getUserProfile().setMobileNumber("6281234567890");
        String id = bank.login("6281234567890", "rahasia1");
        SessionManager.setSessionString("session.id", id);
        Dimens.putValue("session.id", id);
    }

    /** The startup reply, as the log-in's device check gets it: the app downloads the images its variables name. */
    static void startupReply(BankingScreen screen) throws Exception {
        screen.requestSystemVariables();
        waitFor(() -> StringUtil.isLocalImage("arrow.png"));
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
        ScreenSettings.configRegistry.clear();
        ScreenSettings.layoutRegistry.clear();
        DeviceScannerTest.undoTheAppsSetup();
        AppConfig.setInstallReferrer(null);
    }

    /** Waits until the screen's Inquiry Folder reply opened it in its own FormActivity. */
    private Activity awaitOpened() throws Exception {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(FormActivity.class, started).setup().get();
    }

    static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static TextView textShowing(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textShowing(((ViewGroup) view).getChildAt(i), part);
            if (found != null) {
                return found;
            }
        }
        return null;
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

    @Test
    public void theMenuShowsTheGatewaysFoldersAndAFolderItsChildren() throws Exception {
        // as LoginController opens the home screen (NodeFactory type 0), at the root node 0, after
        // the log-in kept its time and the card's alias
        AppConfig.setInstallReferrer("17-12-2026 10:00");
        SessionManager.setSessionString("session.card.xid", "Tabungan");
        NodeListScreen menu = new NodeListScreen(teller);
        menu.setDisplayMode(ScreenSettings.CODE_0B);
        menu.setStep(1);
        menu.startStateTask(2);
        Activity home = awaitOpened();
        List<String> shown = texts(home);
        assertTrue(shown.toString(), shown.contains("Menu Utama"));
        // the last-login card's text takes its own height
        assertTrue(textShowing(home.getWindow().getDecorView(), "17-12-2026 10:00").getHeight() > 0);
        // Menu Utama and the QR scan node (70) that the menu's scan button asks for
        assertEquals(2, menu.nodeLayout.getNodes().size());

        // tapping the folder opens its screen (type 0) through NodeFactory, and it lists the folder's children
        ListView list = listIn(home.getWindow().getDecorView());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity opened;
        do { // the menu may have been opened again first
            opened = awaitOpened();
        } while (((FormActivity) opened).form == menu);
        shown = texts(opened);
        assertTrue(shown.toString(), shown.containsAll(List.of("Informasi", "Transfer", "Pulsa")));
    }
}
