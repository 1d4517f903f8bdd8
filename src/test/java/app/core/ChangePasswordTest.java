package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import gateway.Bank;
import gateway.GatewayStandIn;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Change password: ChangePasswordScreen in FormActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    private GatewayStandIn gateway;
    private Bank bank;
    private ChangePasswordScreen screen;

    @Before
    public void openTheScreenLoggedIn() throws Exception {
        bank = Bank.sample();
        gateway = new GatewayStandIn(bank, 0);
        gateway.start();
        AppVersionInfo.baseUrl = gateway.baseUrl();
        Robolectric.buildActivity(GatewayClientTest.Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FormScreen teller = Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
        SessionManager.initialize();
        SessionManager.getUserProfile().setMobileNumber("6281234567890");
        Dimens.putValue("session.mobileno", "6281234567890");
        String id = bank.login("6281234567890", "rahasia1");
        SessionManager.setSessionString("session.id", id);
        Dimens.putValue("session.id", id);
        screen = new ChangePasswordScreen(teller);
        screen.openFormActivity();
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(FormActivity.class, intent).setup();
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
    }



    private void change(String old, String fresh, String confirm) {
        screen.oldPasswordField.setText(old);
        screen.newPasswordField.setText(fresh);
        screen.confirmPasswordField.setText(confirm);
        ((Button) screen.submitButton.control).performClick();
    }

    @Test
    public void changeSetsTheNewPasswordAtTheGateway() throws Exception {
        change("rahasia1", "baru2024", "baru2024");
        waitFor(() -> "baru2024".equals(bank.byMobile("6281234567890").password()));
    }

    @Test
    public void confirmationThatDiffersIsRefusedWithTheScreensMessage() throws Exception {
        change("rahasia1", "baru2024", "baru2025");
        // A "Loading..." dialog comes first.
        waitFor(() -> "Konfirmasi tidak match".equals(latestDialogMessage()));
        assertEquals("rahasia1", bank.byMobile("6281234567890").password());
    }

    @Test
    public void wrongOldPasswordIsRefusedByTheGateway() throws Exception {
        change("salah123", "baru2024", "baru2024");
        waitFor(() -> latestDialogMessage().startsWith("("));
        assertTrue(latestDialogMessage(), latestDialogMessage().contains("63"));
        assertEquals("rahasia1", bank.byMobile("6281234567890").password());
    }
}
