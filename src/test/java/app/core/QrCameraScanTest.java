package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Scan with the camera: the screen opens on the camera, and a code it reads goes to the QR scan request. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCameraScanTest {
    static final String QRIS = "00020101021126570011ID.DANA.WWW011893600915302259148102090225914810303UMI5204581253033605802ID5912Warung Sedap6007Jakarta6304A1B2";

    private FormScreen teller;
    private QrScanScreen screen;

    @Before
    public void openTeller() {
        Robolectric.buildActivity(GatewayClientTest.Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        teller = Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
    }

    @After
    public void clearSession() {
        SessionManager.sessionData.clear();
        QrScanScreen.scanInProgress.set(false);
    }

    /** The scan screen of the menu node "Scan QR" (70), as the menu opens it. */
    private boolean openScanner() {
        screen = new QrScanScreen(teller);
        NodeData node = new NodeData(screen);
        node.setNodeXid(70);
        node.setTypeId("QR");
        screen.setConfig(node);
        return screen.beginForm(2);
    }

    private Activity showScanner() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the scan screen did not open", intent);
        Activity activity = Robolectric.buildActivity(FormActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A camera frame showing the text as a QR code. */
    private static Bitmap frame(String text) {
        BitMatrix m = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, null);
        Bitmap bitmap = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                bitmap.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return bitmap;
    }

    @Test
    public void scannedCodeGoesToTheScanRequestWithItsData() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(openScanner());
        Activity activity = showScanner();
        assertTrue(screen.allowPayment);
        assertTrue(activity.findViewById(ViewIds.cameraPreview) != null);
        // The buttons (restart, flash, next) sit in the layout's footer.
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(ViewIds.footerView)).getChildCount());
        assertTrue(screen.imageProcessor.running);

        // A frame without a code is passed over; the first code read stops the camera.
        screen.imageProcessor.onFrame(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        screen.imageProcessor.onFrame(frame(QRIS));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.imageProcessor.running);

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no scan request opened", intent);
        FormScreen request = Robolectric.buildActivity(FormActivity.class, intent).create().get().form;
        assertTrue(request instanceof QrScanScreen2);
        BillPaymentData data = ((QrScanScreen2) request).getDataSource();
        assertEquals(QRIS, data.entries.get("qrdata"));
        assertEquals("1", data.entries.get("allowPayment"));
        assertEquals("QR", data.getProductCode());
    }

    @Test
    public void withoutTheCameraPermissionTheScreenOpensOnlyOnceGranted() {
        openScanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.onFilesPicked(new String[] {Manifest.permission.CAMERA});
        showScanner();
        assertTrue(screen.imageProcessor.running);
    }
}
