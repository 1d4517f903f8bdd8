package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import gateway.Bank;
import gateway.GatewayStandIn;
import gateway.QrRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The customer's own receive-payment QR: Inquiry QR Code Data, shown as a QR picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeInquiryTest {
    private GatewayStandIn gateway;
    private FormScreen teller;

    @Before
    public void logIn() throws Exception {
        Bank bank = Bank.sample();
        gateway = new GatewayStandIn(bank, 0);
        gateway.start();
        AppVersionInfo.baseUrl = gateway.baseUrl();
        Robolectric.buildActivity(GatewayClientTest.Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        teller = Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
        Dimens.putValue("session.id", bank.login("6281234567890", "rahasia1"));
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
    }

    /** Opens the screen as AccountSelectScreen does, with the chosen account, amount and notes. */
    private QrCodeInquiryScreen open(String account, String amount, String notes) {
        QrCodeInquiryScreen screen = new QrCodeInquiryScreen(teller);
        BillPaymentData data = new BillPaymentData();
        data.setAmount(amount);
        data.setDescription(notes);
        data.setDueDate(account);
        data.setPeriod(account);
        screen.setDataSource(data);
        screen.beginForm(2);
        return screen;
    }

    /** The picture's text, read with the project's own barcode readers. */
    private static String read(Bitmap bmp) throws Exception {
        int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        MultiFormatReader reader = new MultiFormatReader();
        return reader.decodeWithState(new BinaryBitmap(new PixelSource(bmp.getWidth(), bmp.getHeight(), pixels))).getText();
    }

    /** Begins the menu's "QR Terima" node: the account screen, which asks the gateway for the customer's accounts. */
    private AccountSelectScreen beginAccountSelect() {
        AccountSelectScreen select = new AccountSelectScreen(teller);
        NodeData node = new NodeData(select);
        node.setNodeXid(214);
        node.setTitle("QR Terima");
        select.setConfig(node);
        select.setResponseMessage("GenerateQr");
        select.beginForm(2);
        return select;
    }

    /** The menu's "QR Terima" node: the account screen, which asks the gateway for the customer's accounts. */
    private AccountSelectScreen openAccountSelect() throws InterruptedException {
        AccountSelectScreen select = beginAccountSelect();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Robolectric.buildActivity(FormActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        return select;
    }

    private static void enter(AccountSelectScreen select, int account, String amount, String notes) {
        select.accountPicker2.setSelectedIndex(account);
        select.accountField.setText(amount);
        select.notesField.setText(notes);
        select.trxView.button.performClick();
    }

    @Test
    public void customersAccountIsShownAsItsReceivePaymentQr() throws Exception {
        AccountSelectScreen select = openAccountSelect();
        // The prompt, then the customer's accounts.
        assertEquals(3, select.getAccountList().size());
        enter(select, 2, "150000", "arisan");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QrCodeInquiryScreen screen = (QrCodeInquiryScreen) Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;

        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) screen.qrCodeView.imageView.getDrawable()).getBitmap();
        String text = read(shown);
        assertTrue(text, text.startsWith("000201010212"));
        assertTrue(text, text.contains(QrRoutes.tag("01", "1234567891")));
        assertTrue(text, text.contains(QrRoutes.tag("54", "150000") + "5802ID" + QrRoutes.tag("59", "BUDI SANTOSO")));
        assertTrue(text, text.contains(QrRoutes.tag("62", QrRoutes.tag("08", "arisan"))));
        String body = text.substring(0, text.length() - 4);
        assertEquals(QrRoutes.crc(body), text.substring(text.length() - 4));
        assertEquals("Bagikan", screen.shareButton.button.getText().toString());

        // Bagikan shares the picture as "<account>.png".
        screen.shareButton.button.performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        assertTrue(String.valueOf(share.getExtras().get(Intent.EXTRA_STREAM)).endsWith("1234567891.png"));
    }

    @Test
    public void noAccountChosenOrInvalidNotesAreRefusedWithTheScreensMessages() throws Exception {
        AccountSelectScreen select = openAccountSelect();
        enter(select, 0, "150000", "");
        waitFor(() -> latestDialogMessage().equals("No. Rekening tidak boleh kosong"));
        enter(select, 1, "", "arisan!");
        waitFor(() -> latestDialogMessage().equals("Berita hanya boleh angka, huruf, dan spasi"));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void customerWithoutAccountsIsToldNoAccountWasFound() throws Exception {
        gateway.bank.byMobile("6281234567890").accounts.clear();
        beginAccountSelect();
        waitFor(() -> latestDialogMessage().equals("Data rekening tidak ditemukan"));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void accountNotTheCustomersIsRefusedWithTheGatewaysMessage() throws Exception {
        open("2234567890", "", "");
        waitFor(() -> latestDialogMessage().startsWith("("));
        assertEquals("(76) Rekening tidak valid", latestDialogMessage());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
