package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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

/** The log-in, log-out, PIN and password screens, run in FormActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    private GatewayStandIn gateway;
    private Bank bank;
    private FormScreen teller;
    private FormScreen activeForm;

    @Before
    public void openTellerAgainstTheGateway() throws Exception {
        bank = Bank.sample();
        gateway = new GatewayStandIn(bank, 0);
        gateway.start();
        AppVersionInfo.baseUrl = gateway.baseUrl();
        // the app's setup registers its drawables (the menu rows' fallback icon)
        Robolectric.buildActivity(DeviceScannerTest.SetUp.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        teller = Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
        SessionManager.initialize();
        SessionManager.getUserProfile().setMobileNumber("6281234567890");
        Dimens.putValue("session.mobileno", "6281234567890");
        // Budi's phone, activated earlier: it holds the token the gateway handed it
        StringUtil.putPreference("auth.token", bank.byMobile("6281234567890").phoneTokens.get(0));
        // the teller stands for the menu, the form a finished screen goes back to
        activeForm = SessionManager.getActiveForm();
        SessionManager.setActiveForm(teller);
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
        SessionManager.variables.remove("IsMustChangePinFirst.0");
        SessionManager.setActiveForm(activeForm);
        AppConfig.setDefaultAccountNumber(null);
        DeviceScannerTest.undoTheAppsSetup();
        StringUtil.removePreference("auth.token");
    }

    /** Opens the screen in its own FormActivity, as FormScreen.openFormActivity does. */
    private Activity open(FormScreen screen) {
        screen.openFormActivity();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(FormActivity.class, intent).setup().get();
    }


    /** The texts of the activity's views, in order. */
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

    private String logIn() throws Exception {
        String id = bank.login("6281234567890", "rahasia1");
        SessionManager.setSessionString("session.id", id);
        Dimens.putValue("session.id", id);
        return id;
    }

    /** After the log-in (type 103 from the registry) the menu's rows open a screen of each group through it. */
    @Test
    public void theMenuOpensAScreenOfEveryGroupThroughTheRegistry() throws Exception {
        Activity menu = tapRow(logInAndGoHome(), "Menu Utama", NodeListScreen.class);
        tapRow(tapRow(menu, "Pengaturan Akun", NodeListScreen.class), "Daftar Token", TokenListScreen.class);
        tapRow(tapRow(menu, "Transaksi Favorit", NodeListScreen.class), "Favorit Pulsa", Code14Screen.class);
        tapRow(tapRow(menu, "Debug", NodeListScreen.class), "Pengaturan Debug", DebugSettings.class);
        tapRow(tapRow(menu, "Pembayaran", NodeListScreen.class), "Pendidikan", PaymentEducationPage.class);
        tapRow(tapRow(menu, "Transfer Dana", NodeListScreen.class), "Transfer Antar Rekening", AccountTransferScreen.class);
    }

    @Test
    public void logoutEndsTheSessionAtTheGatewayAndShowsTheFarewell() throws Exception {
        logIn();
        LogoutScreen screen = new LogoutScreen(teller);
        Activity activity = open(screen);
        assertTrue(texts(activity).toString(), texts(activity).contains("Terima kasih telah mengggunakan aplikasi ini."));

        assertTrue(screen.logout());
        waitFor(() -> bank.sessions.isEmpty());
    }

    /** Opens the log-in screen as NodeFactory's type 103, the customer's device registered, and types the password. */
    private LoginScreen typePassword(String password) {
        SessionManager.variables.put("IsMustChangePinFirst.0", "false");
        LoginScreen screen = (LoginScreen) InquiryScreen2.createForType(ScreenSettings.PIN_SCREEN, teller);
        // as the gateway URL screen opens it: its start checks pass on an activated phone and it shows
        screen.beginForm(3);
        Robolectric.buildActivity(FormActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        screen.getPinField().setText(password);
        return screen;
    }

    private static void tap(ActionButton button) {
        button.button.performClick();
    }

    /** The home screen, the menu (NodeFactory type 0), once it has opened in its own activity; null before. */
    private static Activity idleUntilTheHomeOpens() {
        shadowOf(Looper.getMainLooper()).idle();
        return opened(NodeListScreen.class, null);
    }

    /** The activity of a started screen of the class, other than the menu (those started before it passed over), null if none. */
    private static Activity opened(Class<?> screenClass, FormScreen menu) {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            FormActivity activity = Robolectric.buildActivity(FormActivity.class, started).setup().get();
            if (screenClass.isInstance(activity.form) && activity.form != menu) {
                return activity;
            }
        }
        return null;
    }

    /** Logs in with the right password and waits for the home screen. */
    private Activity logInAndGoHome() throws Exception {
        LoginScreen screen = typePassword("rahasia1");
        tap(screen.loginButton);
        // the log-in's startup reply brings the menu rows' list arrow
        waitFor(() -> StringUtil.isLocalImage("arrow.png"));
        Activity home = null;
        for (int i = 0; i < 500 && home == null; i++) {
            home = idleUntilTheHomeOpens();
            Thread.sleep(20);
        }
        assertTrue("the home screen was not asked for; shown: " + latestDialogMessage(), home != null);
        return home;
    }

    /** Taps the menu's row of the title, as the user does, and waits for the screen of the class it opens. */
    private static Activity tapRow(Activity menu, String title, Class<?> screenClass) throws Exception {
        NodeListScreen shown = (NodeListScreen) ((FormActivity) menu).form;
        LegacyVector nodes = shown.nodeLayout.getNodes();
        int row = 0;
        while (!title.equals(((NodeData) nodes.elementAt(row)).getTitle())) {
            row++;
        }
        ListView list = NodeListScreenTest.listIn(menu.getWindow().getDecorView());
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Activity[] opened = new Activity[1];
        waitFor(() -> opened[0] != null || (opened[0] = opened(screenClass, shown)) != null);
        return opened[0];
    }

    @Test
    public void rightPasswordOpensASessionAndGoesHome() throws Exception {
        logInAndGoHome();
        assertEquals(1, bank.sessions.size());
        String id = bank.sessions.keySet().iterator().next();
        assertEquals("6281234567890", bank.sessions.get(id).mobileNo);
        assertEquals(id, SessionManager.getSessionString("session.id"));
        assertEquals("the default account the gateway wrapped", "1234567890", AppConfig.getDefaultAccountNumber());
        List<String> handed = bank.byMobile("6281234567890").phoneTokens;
        assertEquals("the startup reply's mobile number, kept as the phone's token", handed.get(handed.size() - 1),
                SessionManager.getConfig().getToken());
    }

    @Test
    public void aDefaultAccountChosenBeforeTheLogInIsSetAtTheGatewayAfterIt() throws Exception {
        StringUtil.setPendingDefaultAccount("1234567891");
        logInAndGoHome();
        assertEquals("1234567891", bank.byMobile("6281234567890").cards.get(0).account);
        assertEquals("1234567891", AppConfig.getDefaultAccountNumber());
        assertEquals("", StringUtil.getPendingDefaultAccount());
    }

    @Test
    public void wrongPasswordShowsTheGatewaysRefusal() throws Exception {
        LoginScreen screen = typePassword("salah123");
        tap(screen.loginButton);
        waitFor(() -> latestDialogMessage().startsWith("(63)"));
        assertEquals("(63) Password yang anda masukkan salah", latestDialogMessage());
        assertTrue(bank.sessions.isEmpty());
        assertEquals("", screen.getPinField().getText().toString());
        assertTrue(screen.loginButton.isChecked());
    }

    @Test
    public void emptyPasswordIsRefusedWithTheScreensMessage() throws Exception {
        LoginScreen screen = typePassword("");
        tap(screen.loginButton);
        // a "Loading..." dialog may show first
        waitFor(() -> latestDialogMessage().endsWith("tidak boleh kosong"));
        assertEquals(screen.passwordMandatoryError.getText(), latestDialogMessage());
        assertTrue(bank.sessions.isEmpty());
    }
}
