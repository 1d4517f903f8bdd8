package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

import gateway.Bank;
import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A receipt shown and shared: ShareReceiptScreen lists a payment's rows (label : value, remarks
 * across) and its capture button shares a picture of the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareReceiptTest {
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
        Dimens.putValue("session.mobileno", "6281234567890");
        SessionManager.initialize();
        SessionManager.getUserProfile().setMobileNumber("6281234567890");
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
        SessionManager.getUserProfile().setMobileNumber("");
    }

    private static FormActivity nextActivity() throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 1500 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(intent == null ? 20 : 0);
        }
        assertTrue("no screen opened; last message: " + latestDialogMessage(), intent != null);
        return Robolectric.buildActivity(FormActivity.class, intent).setup().get();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static FormField row(String label, String value) {
        FormField field = new FormField();
        field.setLabel(label);
        field.setValue(value);
        return field;
    }

    @Test
    public void receiptRowsAreShownAndThePictureIsShared() throws InterruptedException {
        ShareReceiptScreen receipt = new ShareReceiptScreen(teller);
        receipt.setResponseMessage("PLNPOST");
        receipt.getDisplayItems().add(row("Nama", "BUDI SANTOSO"));
        receipt.getDisplayItems().add(row("Tagihan", "245000"));
        FormField hidden = row("Kode", "X1");
        hidden.visibility = 0;
        receipt.getDisplayItems().add(hidden);
        receipt.getDisplayItems().add(row("Remark", "Terima kasih"));
        receipt.beginForm(2);
        receipt.openFormActivity();
        assertTrue(nextActivity().form == receipt);
        StringBuilder shown = new StringBuilder();
        texts(receipt.panelView, shown);
        assertEquals("Nama|:|BUDI SANTOSO|Tagihan|:|245000|Terima kasih|", shown.toString());
        ((Button) receipt.captureButton.control).performClick();
        Intent chooser = null;
        for (int i = 0; i < 200 && chooser == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(chooser == null ? 20 : 0);
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        assertTrue(String.valueOf(share.getParcelableExtra(Intent.EXTRA_STREAM)).endsWith("receipt.png"));
    }
}
