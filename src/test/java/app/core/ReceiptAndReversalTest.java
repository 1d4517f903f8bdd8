package app.core;

import static app.core.GatewayClientTest.nextActivity;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpExchange;

import gateway.Bank;
import gateway.GatewayStandIn;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A receipt the gateway sends (a message whose detail holds displays) shown and shared from
 * ShareReceiptScreen, and a bill payment whose reply doesn't come in time reversed at the gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptAndReversalTest {
    private GatewayStandIn gateway;
    private Bank bank;
    private FormScreen teller;
    /** While set, the gateway pays a bill (Pay) and answers it 1.1 s later, after the app gave up. */
    private volatile boolean latePayReply;
    /** The RRNs of the transaction requests, in order. */
    private final List<String> rrns = new CopyOnWriteArrayList<>();

    @Before
    public void openTellerAgainstTheGateway() throws Exception {
        bank = Bank.sample();
        gateway = new GatewayStandIn(bank, 0) {
            @Override
            public boolean route(String path, String fullPath, HttpExchange exchange, Map<String, String> p,
                                 Map<String, Object> reply) throws Bank.Refusal {
                boolean pay = "transaction".equals(path) && !"1".equals(p.get("session.node.type.seq"))
                        && !bank.journal.containsKey(p.getOrDefault("session.trx.rrn", ""));
                if ("transaction".equals(path)) {
                    rrns.add(p.getOrDefault("session.trx.rrn", ""));
                }
                boolean served = super.route(path, fullPath, exchange, p, reply);
                if (pay && latePayReply) {
                    latePayReply = false;
                    try {
                        Thread.sleep(1100);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                return served;
            }
        };
        gateway.start();
        AppVersionInfo.baseUrl = gateway.baseUrl();
        Robolectric.buildActivity(GatewayClientTest.Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        teller = Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
        Dimens.putValue("session.mobileno", "6281234567890");
        Dimens.putValue("session.device.imei", "356938035643809");
        SessionManager.initialize();
        SessionManager.getUserProfile().setMobileNumber("6281234567890");
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
        SessionManager.getUserProfile().setMobileNumber("");
        SessionManager.variables.remove("IsAllowReversal.0");
        AppConfig.values.remove("Screen.TimeOut.Trx");
    }

    @Test
    public void receiptOfAMessageIsShownAndSharedAsAPicture() throws InterruptedException {
        bank.byMobile("6281234567890").notices.add(new Bank.Notice("7", "TRX", "Transaksi", "Pembayaran PLN",
                "{\"displays\":{\"Produk\":\"PLN Pascabayar\",\"Total\":\"247500\"}}", "04-01-2024 08:00"));
        NotificationScreen inbox = new NotificationScreen(teller);
        inbox.beginForm(2);
        nextActivity();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) inbox.notificationList.getView();
        list.performItemClick(list, 1, 1);
        PushNotificationFlow receipt = (PushNotificationFlow) nextActivity().form;
        assertEquals("Pembayaran PLN", receipt.notification.getSubject());
        assertEquals("Produk=PLN Pascabayar;Total=247500;", rows(receipt.getFields()));

        // The capture button shares a picture of the receipt.
        waitFor(() -> receipt.captureButton != null && receipt.captureButton.getView().getWidth() > 0);
        ((Button) receipt.captureButton.control).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(String.valueOf(share.getExtras().get(Intent.EXTRA_STREAM)).endsWith("trxresultuiimage.jpg"));
    }

    @Test
    public void billPaymentWhoseReplyTimesOutIsReversed() throws InterruptedException {
        // The gateway's system variable allows reversals; a reply may take a second.
        SessionManager.variables.put("IsAllowReversal.0", "true");
        AppConfig.values.put("Screen.TimeOut.Trx", "1");
        PaymentConfirmScreen confirm = new PaymentConfirmScreen(teller);
        NodeData node = new NodeData(teller);
        node.setTitle("PLN Pascabayar");
        node.setAllowReversal(true);
        confirm.setConfig(node);
        confirm.setResponseMessage("003001");
        confirm.setDisplayMode(5);
        BillPaymentData bill = new BillPaymentData();
        bill.setProductCode("003001");
        bill.setProductName("PLN Pascabayar");
        bill.setBillId("531234567890");
        confirm.setPaymentData(bill);
        confirm.setPaymentType(1);
        confirm.beginForm(2);
        nextActivity();

        latePayReply = true;
        ((EditText) confirm.pinField.control).setText("123456");
        ((Button) confirm.nextButton.control).performClick();
        // The gateway paid, no reply came in time: the app reverses the journaled payment.
        waitFor(() -> !latePayReply && bank.journal.isEmpty() && !bank.bills.get(0).paid);
        assertEquals(5_000_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
        assertFalse(bank.bills.get(0).paid);
        // Inquiry, Pay and the app's reversal of the Pay's RRN.
        assertEquals(3, rrns.size());
        assertEquals(rrns.get(1), rrns.get(2));
    }

    private static String rows(LegacyVector items) {
        StringBuilder text = new StringBuilder();
        for (Object item : items) {
            text.append(((FormField) item).getLabel()).append('=').append(((FormField) item).getValue()).append(';');
        }
        return text.toString();
    }
}
