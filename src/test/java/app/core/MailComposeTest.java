package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowDialog;

/** The contact centre's mail form: compose a mail and send it to the gateway. */
@RunWith(RobolectricTestRunner.class)
public class MailComposeTest {
    private GatewayStandIn gateway;
    private Bank bank;
    private MailComposeScreen mail;

    @Before
    public void openMailFormFromTheTeller() throws Exception {
        bank = Bank.sample();
        gateway = new GatewayStandIn(bank, 0);
        gateway.start();
        AppVersionInfo.baseUrl = gateway.baseUrl();
        Robolectric.buildActivity(GatewayClientTest.Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FormScreen teller = Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
        Dimens.putValue("session.mobileno", "6281234567890");
        mail = new MailComposeScreen(teller);
        mail.openFormActivity();
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(FormActivity.class, intent).setup();
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
    }



    private void send(String recipients, String subject, String content) {
        mail.recipientsField.setText(recipients);
        mail.subjectField.setText(subject);
        mail.contentField.setText(content);
        ((Button) mail.submitHandler.control).performClick();
    }

    @Test
    public void composedMailReachesTheContactCentre() throws InterruptedException {
        send("saya@contoh.id", "Kartu", "Kartu saya hilang");
        waitFor(() -> bank.mails.size() == 1);
        assertEquals("saya@contoh.id", bank.mails.get(0).get("session.trx.mail.recipients"));
        assertEquals("Kartu saya hilang", bank.mails.get(0).get("session.trx.mail.content"));
        waitFor(() -> latestDialogMessage().equals("Email berhasil dikirim"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptySubjectIsRefusedWithTheFormsMessage() throws InterruptedException {
        send("saya@contoh.id", "", "Kartu saya hilang");
        waitFor(() -> latestDialogMessage().equals("Subject tidak boleh kosong"));
        assertTrue(bank.mails.isEmpty());
    }
}
