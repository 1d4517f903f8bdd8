package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import gateway.Bank;
import gateway.GatewayStandIn;
import gateway.OtpRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Enter an OTP and the PIN: the OTP screen sends them as Inquiry OTP, and the gateway checks both. */
@RunWith(RobolectricTestRunner.class)
public class OtpScreenTest {
    private GatewayStandIn gateway;
    private Bank bank;
    private OtpScreen screen;
    private PinInputField otpField;

    @Before
    public void openTheScreenLoggedIn() throws Exception {
        bank = Bank.sample();
        gateway = new GatewayStandIn(bank, 0);
        gateway.start();
        AppVersionInfo.baseUrl = gateway.baseUrl();
        Robolectric.buildActivity(GatewayClientTest.Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GatewayClientTest.Teller teller = (GatewayClientTest.Teller) Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
        SessionManager.initialize();
        SessionManager.getUserProfile().setMobileNumber("6281234567890");
        Dimens.putValue("session.mobileno", "6281234567890");
        // The session secret that the PIN is sent under comes with the system variables.
        Dimens.secretKey = null;
        teller.requestSystemVariables();
        waitFor(() -> Dimens.secretKey != null);
        String id = bank.login("6281234567890", "rahasia1");
        Dimens.putValue("session.id", id);
        screen = new OtpScreen(teller);
        screen.openFormActivity();
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(FormActivity.class, intent).setup();
        // The fields as the OTP screens build them: the OTP under its request button, the PIN.
        otpField = new PinInputField(screen, 2);
        screen.createOtpView(otpField, new ActionButton(screen));
        screen.pinLockLayout = screen.createLockViewFor(screen.pinHintCaption);
    }

    @After
    public void stopGateway() {
        gateway.stop();
        Dimens.secretKey = null;
        SessionManager.sessionData.clear();
    }

    /** Types the OTP and PIN; when the screen takes both, it sends them. */
    private boolean enter(String otp, String pin) {
        otpField.setText(otp);
        screen.pinLockLayout.setText(pin);
        return screen.validateAndSaveOtp(otpField)
                && screen.validatePinWithMessages(screen.pinRequiredError, screen.pinLengthError)
                && screen.requestOtp();
    }

    @Test
    public void requestedOtpWithThePinIsAccepted() throws InterruptedException {
        assertTrue(screen.requestOtp());
        waitFor(() -> latestDialogMessage().startsWith("(00) OTP telah dikirim"));
        assertEquals(1, OtpRoutes.otps(bank).size());
        String otp = OtpRoutes.otps(bank).keySet().iterator().next();

        assertTrue(enter(otp, "123456"));
        waitFor(() -> latestDialogMessage().equals("(00) OTP dan PIN benar"));
        assertFalse(OtpRoutes.otps(bank).containsKey(otp));
    }

    @Test
    public void wrongOtpOrPinIsRefusedWithTheGatewaysMessage() throws InterruptedException {
        OtpRoutes.issue(bank, bank.byMobile("6281234567890"), "482915", "K1");
        assertTrue(enter("111111", "123456"));
        waitFor(() -> latestDialogMessage().startsWith("(81)"));
        assertEquals("(81) OTP yang anda masukkan salah", latestDialogMessage());

        assertTrue(enter("482915", "654321"));
        waitFor(() -> latestDialogMessage().startsWith("(55)"));
        assertTrue(OtpRoutes.otps(bank).containsKey("482915"));
    }

    @Test
    public void emptyOtpAndPinOfWrongLengthAreRefusedWithTheScreensMessages() throws InterruptedException {
        assertFalse(enter("", "123456"));
        waitFor(() -> latestDialogMessage().equals("OTP tidak boleh kosong"));
        assertFalse(enter("482915", ""));
        waitFor(() -> latestDialogMessage().equals("PIN tidak boleh kosong"));
        assertFalse(enter("482915", "123"));
        waitFor(() -> latestDialogMessage().equals("Panjang PIN salah"));
    }
}
