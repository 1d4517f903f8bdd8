package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import gateway.Bank;
import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push that the app was started with: PushNotificationScreen asks the gateway for it and shows it. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationScreenTest {
    private GatewayStandIn gateway;
    private FormActivity activity;
    private Connectivity config;

    @Before
    public void openActivityAgainstTheGateway() throws Exception {
        Bank bank = Bank.sample();
        Bank.Customer budi = bank.byMobile("6281234567890");
        budi.notices.add(new Bank.Notice("2", "PROMO", "Promo", "Cashback pulsa", "Cashback 10% untuk pembelian pulsa.", "02-01-2024 09:00"));
        budi.notices.add(new Bank.Notice("3", "INFO", "Info", "Jadwal pemeliharaan", "Layanan berhenti pukul 01.00.", "03-01-2024 10:00"));
        gateway = new GatewayStandIn(bank, 0);
        gateway.start();
        AppVersionInfo.baseUrl = gateway.baseUrl();
        Robolectric.buildActivity(GatewayClientTest.Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(FormActivity.class, intent).setup().get();
        Dimens.putValue("session.mobileno", "6281234567890");
        // An activated device: its log-in stored the random id that the push request sends.
        DebugSettings2.setAksRandomId("4f1c2a9e");
        // The device's ids come from the session's config, which the app's start makes.
        config = SessionManager.config;
        SessionManager.config = new Connectivity();
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
        SessionManager.config = config;
    }

    @Test
    public void aPushOpensTheScreenOfItsMessage() throws InterruptedException {
        // As the start opens it for a saved push entry: the message's id and its type.
        PushNotificationScreen push = new PushNotificationScreen(activity, "2", "PROMO");
        push.beginForm(3);
        waitFor(() -> push.notifications != null);
        assertEquals(1, push.notifications.length);
        assertEquals("2", push.notifications[0].getXid());
        assertEquals("Promo", push.notifications[0].getTitle());
        assertEquals("Cashback pulsa", push.notifications[0].getSubject());
        assertEquals("Cashback 10% untuk pembelian pulsa.", push.notifications[0].getDetail());
        assertEquals(1, push.pageCount);

        // Once the message is in, the screen opens with its title, subject and detail.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(FormActivity.class, next).setup().get();
        assertSame(push, ((FormActivity) shown).form);
        List<String> texts = texts(shown.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(texts.toString(), texts.contains("Promo"));
        assertTrue(texts.toString(), texts.contains("Cashback pulsa"));
        assertTrue(texts.toString(), texts.contains("Cashback 10% untuk pembelian pulsa."));
    }

    @Test
    public void aPushWhoseMessageIsGoneShowsTheGatewaysRefusal() throws InterruptedException {
        PushNotificationScreen push = new PushNotificationScreen(activity, "9", "PROMO");
        push.beginForm(3);
        waitFor(() -> latestDialogMessage().equals("(25) Notifikasi tidak ditemukan"));
        assertEquals(null, push.notifications);
    }

    /** The texts a view shows, in order. */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
