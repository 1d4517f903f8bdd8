package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrScanTest {
    static final String QRIS = "00020101021126570011ID.DANA.WWW011893600915302259148102090225914810303UMI51440014ID.CO.QRIS.WWW0215ID10200176114730303UMI5204581253033605802ID5912Warung Sedap6007Jakarta6105101106304A1B2";

    /**
     * The scan screen as QrScanScreen opens it; the payment and transfer screens it hands the
     * text on to are recorded here instead of opened.
     */
    public static class Scanner extends QrScanScreen2 {
        public final List<String> handedOn = new ArrayList<>();

        public Scanner(FormScreen parent) {
            super(parent);
        }

        @Override
        public void startQrisPayment(String data) {
            if (paymentAllowed) {
                handedOn.add("qris:" + data);
            } else {
                super.startQrisPayment(data);
            }
        }

        @Override
        public void startPayment(String data) {
            if (paymentAllowed) {
                handedOn.add("payment:" + data);
            } else {
                super.startPayment(data);
            }
        }
    }

    private FormScreen teller;
    private Scanner scanner;
    private Activity activity;

    @Before
    public void openTeller() {
        Robolectric.buildActivity(GatewayClientTest.Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        teller = Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
    }

    @After
    public void clearSession() {
        SessionManager.sessionData.clear();
    }

    /** Opens the scan screen with the node's permissions; it asks for a picture at once. */
    private Intent openScanner(boolean allowPayment) {
        scanner = new Scanner(teller);
        scanner.obtainDataSource().putEntry("allowPayment", allowPayment ? "1" : "0");
        scanner.obtainDataSource().putEntry("allowTransfer", "0");
        scanner.beginForm(2);
        scanner.openFormActivity();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(FormActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** A picture file of the text as a QR code, drawn with the app's writer. */
    private Uri qrPicture(String text, boolean inverted) throws Exception {
        BitMatrix m = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, null);
        Bitmap bitmap = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                bitmap.setPixel(x, y, m.get(x, y) != inverted ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File file = File.createTempFile("qrcode", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private void pick(Intent picker, Uri picture) {
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
        shadowOf(Looper.getMainLooper()).idle();
    }


    @Test
    public void pickedQrisPictureGoesToTheQrisPayment() throws Exception {
        Intent picker = openScanner(true);
        assertEquals(Intent.ACTION_PICK, picker.getAction());

        pick(picker, qrPicture(QRIS, false));
        assertEquals(List.of("qris:" + QRIS), scanner.handedOn);
    }

    @Test
    public void fallbackReadsTheQrWithTheAppsOwnReadersAlsoLightOnDark() throws Exception {
        openScanner(true);
        String text = "{\"k\":\"BILL\",\"billid\":\"5500123\"}";
        scanner.decodeQrImageFallback(new Intent().setData(qrPicture(text, true)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("payment:" + text), scanner.handedOn);
    }

    @Test
    public void unreadableOrUnpermittedCodesAreRefusedWithTheScreensMessages() throws Exception {
        Intent picker = openScanner(true);
        pick(picker, qrPicture("12345", false));
        assertEquals("GV: Gagal membaca QR", latestDialogMessage());
        assertTrue(scanner.handedOn.isEmpty());

        picker = openScanner(false);
        pick(picker, qrPicture(QRIS, false));
        assertEquals("QR tidak dikenal", latestDialogMessage());
        assertTrue(scanner.handedOn.isEmpty());
    }
}
