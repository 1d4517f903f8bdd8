package app.core;

import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

/** The log-in, log-out, PIN and password screens, run in FormActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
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
        SessionManager.initialize();
        SessionManager.getUserProfile().setMobileNumber("6281234567890");
        Dimens.putValue("session.mobileno", "6281234567890");
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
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

    @Test
    public void logoutEndsTheSessionAtTheGatewayAndShowsTheFarewell() throws Exception {
        logIn();
        LogoutScreen screen = new LogoutScreen(teller);
        Activity activity = open(screen);
        assertTrue(texts(activity).toString(), texts(activity).contains("Terima kasih telah mengggunakan aplikasi ini."));

        assertTrue(screen.logout());
        waitFor(() -> bank.sessions.isEmpty());
    }
}
