package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import org.robolectric.RuntimeEnvironment;
import com.google.android.gms.vision.face.internal.client.LandmarkParcel;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisionClientsTest {
    static final int QR_CODE = 256;
    static final int CODE_128 = 1;

    static Bitmap qrPicture(String text) throws Exception {
        BitMatrix m = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160, null);
        Bitmap bitmap = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                bitmap.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return bitmap;
    }

    static BarcodeReader reader(int formats) {
        return new BarcodeReader.Builder(RuntimeEnvironment.getApplication()).setNumber(formats).build();
    }

    @Test
    public void barcodeReaderBuiltWithItsFormatsReadsQrCodeFromBitmapAndFromNv21Bytes() throws Exception {
        String text = "https://pay.example/qris?id=42";
        Bitmap picture = qrPicture(text);
        BarcodeReader reader = reader(QR_CODE);
        assertTrue(reader.isOperational());

        SparseArray found = reader.detect(new Frame(picture, null, null, 160, 160, 1, 0L, 0));
        assertEquals(1, found.size());
        Barcode barcode = (Barcode) found.get(text.hashCode());
        assertEquals(text, barcode.value);
        assertEquals(QR_CODE, barcode.format);
        assertTrue(barcode.cornerPoints.length >= 3);

        // The same picture as NV21 bytes made by the app's ImageConverter reads the same.
        ByteBuffer nv21 = ImageConverter.getInstance().convertFrame(new ImageFrame(picture, null, null, -1, 160, 160), true);
        SparseArray fromBytes = reader.detect(new Frame(null, null, nv21, 160, 160, 2, 0L, 0));
        assertEquals(text, ((Barcode) fromBytes.valueAt(0)).value);

        // A reader made for another format finds nothing in the picture.
        assertEquals(0, reader(CODE_128).detect(new Frame(picture, null, null, 160, 160, 3, 0L, 0)).size());
    }

    @Test
    public void faceLandmarksComeBackThroughTheLandmarkCreator() {
        Parcel parcel = Parcel.obtain();
        new LandmarkParcel(3, 12.5f, 40.25f, 6).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        LandmarkParcel back = (LandmarkParcel) new LandmarkParcelCreator().createFromParcel(parcel);
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        assertEquals(3, back.id);
        assertEquals(12.5f, back.x, 0f);
        assertEquals(40.25f, back.y, 0f);
        assertEquals(6, back.type);
    }

    @Test
    public void whatTheClientsRefuseIsRefused() throws Exception {
        try {
            reader(QR_CODE).detect(null);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("No frame supplied.", e.getMessage());
        }
        try {
            ImageConverter.getInstance().convertFrame(new ImageFrame(null, ByteBuffer.allocate(4), null, ImageFormat.JPEG, 2, 2), true);
            fail();
        } catch (CodedException e) {
            assertEquals(13, e.getCode());
        }
        try {
            new TaggedLogger("ABCDEFGHIJKLMNOPQRSTUVWX", "");
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("23"));
        }
        try {
            new CodedException("", 2);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void converterPacksYv12ChromaAsVuPairsAndRgbAsNv21() throws Exception {
        // 6 bytes: Y Y Y Y, then V, then U.
        ByteBuffer yv12 = ByteBuffer.wrap(new byte[] {1, 2, 3, 4, 50, 60});
        ByteBuffer packed = ImageConverter.packYuv420(yv12, true);
        assertEquals(Arrays.toString(new byte[] {1, 2, 3, 4, 50, 60}), Arrays.toString(packed.array()));
        Bitmap white = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        white.eraseColor(0xFFFFFFFF);
        ByteBuffer nv21 = ImageConverter.getInstance().convertFrame(new ImageFrame(white, null, null, -1, 2, 2), true);
        assertEquals(6, nv21.capacity());
        assertEquals(235, nv21.get(0) & 0xff);
        assertEquals(128, nv21.get(4) & 0xff);
        assertEquals(128, nv21.get(5) & 0xff);
    }

    @Test
    public void normalizedRectBoundsThePointsInFractionsOfTheImage() {
        NormalizedRect r = NormalizedRect.fromPoints(Arrays.asList(new Point(20, 10), new Point(60, 30)), 100, 40, 0f);
        assertEquals(0.2f, r.getLeft(), 1e-6f);
        assertEquals(0.25f, r.getTop(), 1e-6f);
        assertEquals(0.6f, r.getRight(), 1e-6f);
        assertEquals(0.75f, r.getBottom(), 1e-6f);
    }

    @Test
    public void scannerMadeThroughItsCreatorReadsQrCodeThroughItsBinderStub() throws Exception {
        String text = "00020101021226670016ID.CO.QRIS.WWW";
        BarcodeScannerModule module = new BarcodeScannerModule();
        // A caller in another process reaches the creator and the scanner through their binders.
        BarcodeScanner scanner = new BarcodeScannerCreatorProxy(module)
            .createScanner(ObjectWrapper.wrap(RuntimeEnvironment.getApplication()), new BarcodeScannerOptions());
        assertNotSame(module.scanners.get(0), scanner);
        scanner.start();

        List<ParcelableBarcode> found = scanner.scan(ObjectWrapper.wrap(qrPicture(text)), new ImageMetadata(160, 160, 0));
        assertEquals(1, found.size());
        ParcelableBarcode barcode = found.get(0);
        assertEquals(text, barcode.getRawValue());
        assertEquals(QR_CODE, barcode.getFormat());
        assertTrue(barcode.getCornerPoints().length >= 3);
        assertNull(barcode.getWifi());

        // In this process the creator stub hands back the creator itself.
        assertEquals(module, BarcodeScannerCreatorStub.asInterface(module.asBinder()));
    }

    @Test
    public void sharedClientsAreMadeOncePerOptionsForTheApp() throws Exception {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        BarcodeDetectorWrapper common = VisionClients.getCommon("barcode");
        assertTrue(common == VisionClients.getCommon("face"));
        assertNotSame(common, ClientProvider.getClientForName("common"));
        assertEquals("barcode", ClientProvider.getClientForName("barcode").moduleName);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), common.packageName);
        assertEquals("vision-common", common.moduleName);
        // No module is named for "vision-common", and the library ships no version file.
        assertEquals(-1, common.moduleVersion);
        for (int i = 0; i < 200 && !common.moduleLoadTask.isComplete(); i++) {
            Thread.sleep(10);
        }
        assertEquals("UNKNOWN", common.moduleLoadTask.getResult());
    }

    @Test
    public void stoppingTheScannerReleasesItsReader() throws Exception {
        BarcodeScannerModule module = new BarcodeScannerModule();
        BarcodeScanner scanner = BarcodeScannerCreatorStub.asInterface(module)
            .createScanner(ObjectWrapper.wrap(RuntimeEnvironment.getApplication()), null);
        BarcodeScannerModule.Scanner inModule = module.scanners.get(0);
        scanner.start();
        assertTrue(inModule.reader.isOperational());
        scanner.stop();
        assertNull(inModule.reader);
        try {
            scanner.scan(ObjectWrapper.wrap(qrPicture("x")), new ImageMetadata(160, 160, 0));
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void scannerStubRefusesUnreadArgumentsAndUnknownCalls() throws Exception {
        BarcodeScannerModule.Scanner stub = new BarcodeScannerModule.Scanner(RuntimeEnvironment.getApplication());
        stub.startScanner();
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.mlkit.vision.barcode.aidls.IBarcodeScanner");
        data.writeStrongBinder(ObjectWrapper.wrap(qrPicture("x")));
        ParcelHelper.writeParcelable(data, new ImageMetadata(160, 160, 0));
        data.writeInt(7);
        Parcel reply = Parcel.obtain();
        // The exception comes back in the reply, and no result list follows it.
        stub.transact(3, data, reply, 0);
        reply.setDataPosition(0);
        try {
            reply.readException();
            fail();
        } catch (android.os.BadParcelableException e) {
            assertTrue(e.getMessage().contains("4"));
        }
        assertEquals(reply.dataSize(), reply.dataPosition());
        Parcel other = Parcel.obtain();
        other.writeInterfaceToken("com.google.mlkit.vision.barcode.aidls.IBarcodeScanner");
        assertFalse(stub.transact(9, other, reply, 0));
    }

    @Test
    public void barcodeParcelOfTheVisionModuleReadsBackWithItsTypedValuesThroughBothCreators() {
        Parcel parcel = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 2, QR_CODE);
        SafeParcelWriter.writeString(parcel, 3, "WIFI:S:kantor;P:rahasia;;", false);
        SafeParcelWriter.writeString(parcel, 4, "kantor", false);
        SafeParcelWriter.writeInt(parcel, 5, 9);
        SafeParcelWriter.writeTypedArray(parcel, 6, new Point[] {new Point(1, 2), new Point(30, 2), new Point(30, 40)}, 0, false);
        SafeParcelWriter.writeParcelable(parcel, 8, new StatusResult3(1, "+6281234"), 0, false);
        SafeParcelWriter.writeParcelable(parcel, 10, new ItemRecord("kantor", "rahasia", 2), 0, false);
        SafeParcelWriter.writeParcelable(parcel, 13, new ParcelableBillInfo("Rapat", "Tahunan", "Jakarta", "Kantor pusat",
            "CONFIRMED", new EightFieldRecord(2026, 12, 16, 9, 30, 0, false, "20261216T093000"), null), 0, false);
        SafeParcelWriter.writeByteArray(parcel, 16, new byte[] {1, 2, 3}, false);
        SafeParcelWriter.writeBoolean(parcel, 17, true);
        SafeParcelWriter.writeDouble(parcel, 18, 0.75);
        SafeParcelWriter.finishObjectHeader(parcel, start);

        // The newer parcel's creator reads every id; the older one skips id 18, which it lacks.
        for (Parcelable.Creator creator : new Parcelable.Creator[] {new BarcodeParcelCreator(), new BarcodeCreator()}) {
            parcel.setDataPosition(0);
            Barcode barcode = (Barcode) creator.createFromParcel(parcel);
            assertEquals(parcel.dataSize(), parcel.dataPosition());
            assertEquals(QR_CODE, barcode.format);
            assertEquals("WIFI:S:kantor;P:rahasia;;", barcode.value);
            assertEquals("kantor", barcode.displayValue);
            assertEquals(9, barcode.valueFormat);
            assertEquals(new Point(30, 40), barcode.cornerPoints[2]);
            assertEquals("+6281234", barcode.phone.statusMessage);
            assertEquals("rahasia", barcode.wifi.value);
            assertEquals(2, barcode.wifi.rank);
            assertEquals("Jakarta", barcode.calendarEvent.phone);
            assertEquals(2026, barcode.calendarEvent.startDate.value1);
            assertEquals("20261216T093000", barcode.calendarEvent.startDate.text);
            assertNull(barcode.calendarEvent.endDate);
            assertNull(barcode.email);
            assertEquals("[1, 2, 3]", Arrays.toString(barcode.rawBytes));
            assertTrue(barcode.flag);
            assertEquals(creator instanceof BarcodeParcelCreator ? 0.75 : 0.0, barcode.number, 0.0);
        }
        parcel.recycle();
    }
}
