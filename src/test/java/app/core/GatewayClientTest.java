package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import gateway.Bank;
import gateway.GatewayStandIn;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GatewayClientTest {
    /** A banking screen as the requests leave it: it records the hooks the replies reach. */
    public static class Teller extends InquiryScreen2 {
        public int pinAccepted;
        public int pinChanged;

        public Teller(FormActivity activity) {
            super(activity);
        }

        @Override
        public void onVerifyPinSuccess() {
            pinAccepted++;
        }

        @Override
        public boolean onPinChanged() {
            pinChanged++;
            return true;
        }
    }

    public static class Launcher extends FormActivity {
        @Override
        public FormScreen newForm() {
            return new Teller(this);
        }
    }

    private GatewayStandIn gateway;
    private Bank bank;
    private Teller teller;

    @Before
    public void openTellerAgainstTheGateway() throws Exception {
        bank = Bank.sample();
        gateway = new GatewayStandIn(bank, 0);
        gateway.start();
        AppVersionInfo.baseUrl = gateway.baseUrl();
        Robolectric.buildActivity(Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        teller = (Teller) Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
        SessionManager.getUserProfile().setMobileNumber("6281234567890");
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer from the gateway", done.getAsBoolean());
    }

    /** The message of the dialog shown last, "" when none shows. */
    private static String latestDialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    private void pin(String pin) {
        BillPaymentData data = new BillPaymentData();
        data.setCategory(pin);
        teller.setDataSource(data);
    }

    @Test
    public void rightPinIsAcceptedAndWrongPinRefused() throws InterruptedException {
        pin("123456");
        teller.requestVerifyPin();
        waitFor(() -> teller.pinAccepted == 1);

        pin("000000");
        teller.requestVerifyPin();
        waitFor(() -> latestDialogMessage().startsWith("("));
        assertTrue(latestDialogMessage(), latestDialogMessage().startsWith("(55)"));
        assertEquals(1, teller.pinAccepted);
    }
}
