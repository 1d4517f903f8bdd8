package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import gateway.Bank;
import gateway.GatewayStandIn;
import gateway.OtpRoutes;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Revoke OTP: the token picked in the parent list is revoked at the gateway. */
@RunWith(RobolectricTestRunner.class)
public class OtpRevokeTest {
    private GatewayStandIn gateway;
    private Bank bank;
    private OtpRevokeScreen screen;

    @Before
    public void openTheTokenAgainstTheGateway() throws Exception {
        bank = Bank.sample();
        gateway = new GatewayStandIn(bank, 0);
        gateway.start();
        AppVersionInfo.baseUrl = gateway.baseUrl();
        OtpRoutes.issue(bank, bank.byMobile("6281234567890"), "482915", "K1");
        // The session of a customer who has logged in.
        SessionManager.instance = new SessionManager();
        SessionManager.getUserProfile().setMobileNumber("6281234567890");
        Robolectric.buildActivity(GatewayClientTest.Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FormScreen list = Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
        // As the token list opens a picked token.
        screen = new OtpRevokeScreen(list);
        screen.setMenuCode("OTP");
        assertTrue(screen.onItemSelected(2));
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(FormActivity.class, intent).setup();
        assertNotNull(screen.revokeButton);
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.getUserProfile().setMobileNumber(null);
        SessionManager.instance = null;
        SessionManager.sessionData.clear();
    }



    private void revoke(String otp, String key) {
        Map<String, String> token = new HashMap<>();
        token.put("field.code.trx", "001");
        token.put("otp", otp);
        token.put("field.otp.elmk", key);
        screen.setTokenInfo(token);
        screen.onComponentClicked(screen.revokeButton);
    }

    @Test
    public void revokeRemovesTheTokenAtTheGatewayAndShowsTheResult() throws InterruptedException {
        revoke("482915", "K1");
        waitFor(() -> !screen.resultRows.isEmpty());
        assertFalse(OtpRoutes.otps(bank).containsKey("482915"));
        assertTrue(screen.receiptView.getChildCount() > 0);
    }

    @Test
    public void refusedRevokeIsShownAndKeepsTheToken() throws InterruptedException {
        revoke("482915", "wrong");
        waitFor(() -> latestDialogMessage().startsWith("("));
        assertTrue(latestDialogMessage(), latestDialogMessage().startsWith("(63)"));
        assertTrue(OtpRoutes.otps(bank).containsKey("482915"));
    }
}
