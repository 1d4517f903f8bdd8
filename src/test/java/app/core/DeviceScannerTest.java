package app.core;

import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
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

/** The app's own setup (DeviceScanner.setup), run as the start runs it: AppBootstrap.initialize. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScannerTest {
    /** StartupActivity.startApp's setup step (AppBootstrap.initialize), then a form to open screens from. */
    public static class Start extends FormActivity {
        @Override
        public FormScreen newForm() {
            // the menu's QRIS position, as the gateway's settings left it on an earlier run
            new EncryptedPreferences(this).putString("Screen.MainMenu.QRIS.Position.0", "bottom_right");
            AppBootstrap.initialize(this);
            return new GatewayClientTest.Teller(this);
        }
    }

    /**
     * The app's own setup (DeviceScanner.setup) before the first form, as AppBootstrap.initialize runs it,
     * on a phone that granted the manifest's install-time permission; then a form to open screens from.
     */
    public static class SetUp extends FormActivity {
        @Override
        public FormScreen newForm() {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.HIDE_OVERLAY_WINDOWS");
            ServiceLocator.register(this);
            DeviceScanner.setup(this);
            return new GatewayClientTest.Teller(this);
        }
    }

    private GatewayStandIn gateway;
    private Bank bank;
    private FormScreen teller;

    @Before
    public void startTheApp() throws Exception {
        // the phone's part: the app's normal permission granted, an app installed from the store
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.HIDE_OVERLAY_WINDOWS");
        PackageInfo sms = new PackageInfo();
        sms.packageName = "com.example.sms";
        sms.applicationInfo = new ApplicationInfo();
        sms.applicationInfo.packageName = sms.packageName;
        sms.requestedPermissions = new String[] {"android.permission.SEND_SMS", "android.permission.READ_SMS", "android.permission.INTERNET"};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(sms);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setInstallSourceInfo(sms.packageName, "com.android.vending", "com.android.vending");
        PackageInfo google = new PackageInfo();
        google.packageName = "com.google.example";
        google.applicationInfo = new ApplicationInfo();
        google.applicationInfo.packageName = google.packageName;
        google.requestedPermissions = new String[] {"android.permission.SEND_SMS"};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(google);

        bank = Bank.sample();
        gateway = new GatewayStandIn(bank, 0);
        gateway.start();
        SessionManager.gatewayUrl = gateway.baseUrl();
        AppContextHolder.setAppContext(null);
        Robolectric.buildActivity(Start.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        teller = Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
    }

    @After
    public void undoTheSetup() {
        gateway.stop();
        SessionManager.sessionData.clear();
        SessionManager.variables.remove("Screen.Menu.Floating.Button.0");
        SessionManager.variables.remove("Screen.Node.Type.Sub.Class.146.0");
        undoTheAppsSetup();
        StringUtil.removePreference("auth.token");
    }

    /** Undoes what the app's setup and a startup reply leave (drawables, layouts, flags, the downloaded arrow). */
    static void undoTheAppsSetup() {
        SessionManager.resourceIds.clear();
        SessionManager.resourceBase = "";
        StringUtil.deleteImage("arrow.png");
        ScreenSettings.settingsCache.clear();
        ScreenSettings.instanceCount = 0;
        FormActivity.captureAllowed = true;
        AppSetup.defaultZoom = 1;
        AppSetup.headerColor = "#003366";
    }

    @Test
    public void theLogInIsBuiltInItsThreePanels() {
        assertSame("the application context before the first form", RuntimeEnvironment.getApplication(), AppContextHolder.getAppContext().getApplicationContext());
        assertEquals(gateway.baseUrl(), AppVersionInfo.baseUrl);
        // on Budi's phone, activated earlier (a new phone's log-in opens the registration instead)
        StringUtil.putPreference("auth.token", bank.byMobile("6281234567890").phoneTokens.get(0));
        LoginScreen login = new LoginScreen(teller);
        login.openFormActivity();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(FormActivity.class, intent).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(login.contentView, content);
        assertEquals(3, content.getChildCount());
        assertSame(content.getChildAt(0), login.titleContainer.getView());
        assertSame(content.getChildAt(1), login.leftContainer.getView());
        assertSame(content.getChildAt(2), login.footerContainer.getView());
        assertTrue(texts(content.getChildAt(1)).toString(), texts(content.getChildAt(1)).contains("Login"));
    }

    @Test
    public void theMenusScanButtonOpensTheQrScan() throws Exception {
        // the rows' list arrow comes with the startup reply (the fallback icon with the setup)
        NodeListScreenTest.startupReply((BankingScreen) teller);
        String id = bank.login("6281234567890", "rahasia1");
        SessionManager.setSessionString("session.id", id);
        Dimens.putValue("session.id", id);
        SessionManager.variables.put("Screen.Menu.Floating.Button.0", "{\"xjson\":{\"enabled\":\"1\"}}");
        NodeListScreen menu = new NodeListScreen(teller);
        menu.setDisplayMode(ScreenSettings.CODE_0B);
        menu.setStep(1);
        menu.startStateTask(2);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(FormActivity.class, started).setup().get();
        // the gateway picks the camera scan (variant 146.1), which opens itself once the camera is allowed
        Dimens.registerVariable("Screen.Node.Type.Sub.Class.146", 0, "1", "");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        home.findViewById(R.id.scan_qr_fab).performClick();
        FormScreen opened = GatewayClientTest.nextActivity().form;
        while (opened instanceof NodeListScreen) {
            // the home, laid out again once its images are in
            opened = GatewayClientTest.nextActivity().form;
        }
        assertTrue(String.valueOf(opened), opened instanceof QrScanScreen);
        assertEquals(70, ((QrScanScreen) opened).getConfig().getId());
    }

    @Test
    public void theStartScoresTheInstalledAppsPermissions() {
        // SEND_SMS 33554432 + READ_SMS 67108864; INTERNET is not listed; a com.google app is never scored
        assertEquals(Integer.valueOf(100663296), SessionManager.packagePermissionScores.get("com.example.sms"));
        assertFalse(SessionManager.packagePermissionScores.containsKey("com.google.example"));
        assertEquals(Integer.valueOf(1), SessionManager.installerCounts.get("com.android.vending"));
        assertEquals(List.of("com.example.sms"), SessionManager.installerPackages.get("com.android.vending"));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
