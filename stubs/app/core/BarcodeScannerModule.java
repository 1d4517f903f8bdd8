// Stands in for ML Kit's barcode module, which can't be had: its scanner creator and scanners,
// reached through the app's binder classes. A scanner reads the pictures it is handed with the
// app's own BarcodeReader (all formats), so what it answers is computed from the picture.
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** The module's scanner creator: each scanner it makes is a binder of its own. */
public final class BarcodeScannerModule extends BarcodeScannerCreatorStub {
    public static final String DESCRIPTOR = "com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator";
    /** The scanners made so far, in order. */
    public final List<Scanner> scanners = new ArrayList<>();

    public BarcodeScannerModule() {
        attachInterface(this, DESCRIPTOR);
    }

    /** Code 1 makes a scanner for the wrapped context and answers its binder. */
    @Override
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        IObjectWrapper context = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
        ParcelHelper.readTyped(data, BarcodeScannerOptions.CREATOR);
        ParcelHelper.ensureConsumed(data);
        Scanner scanner = new Scanner((Context) ObjectWrapper.unwrap(context));
        scanners.add(scanner);
        reply.writeNoException();
        reply.writeStrongBinder(scanner);
        return true;
    }

    /** Answers a proxy over a new scanner's binder, as a caller in another process gets it. */
    @Override
    public BarcodeScanner createScanner(ObjectWrapper context, BarcodeScannerOptions options) {
        Scanner scanner = new Scanner((Context) ObjectWrapper.unwrap(context));
        scanners.add(scanner);
        return new BarcodeScanner(scanner);
    }

    /** A scanner: started, it reads pictures; stopped, its reader is released. */
    public static final class Scanner extends BarcodeScannerStub {
        public final Context context;
        public BarcodeReader reader;

        public Scanner(Context context) {
            this.context = context;
        }

        @Override
        public void startScanner() {
            reader = new BarcodeReader.Builder(context).setNumber(0).build();
        }

        @Override
        public void stopScanner() {
            reader = null;
        }

        /** A Bitmap, or NV21 bytes of the metadata's size. */
        @Override
        public List scanSingle(IObjectWrapper picture, ImageMetadata metadata) {
            if (reader == null) {
                throw new IllegalStateException("The scanner is not started.");
            }
            Object image = ObjectWrapper.unwrap(picture);
            Frame frame = image instanceof Bitmap
                ? new Frame((Bitmap) image, null, null, metadata.width, metadata.height, 0, 0L, metadata.rotation)
                : new Frame(null, null, (ByteBuffer) image, metadata.width, metadata.height, 0, 0L, metadata.rotation);
            SparseArray found = reader.detect(frame);
            List<ParcelableBarcode> barcodes = new ArrayList<>();
            for (int i = 0; i < found.size(); i++) {
                Barcode b = (Barcode) found.valueAt(i);
                barcodes.add(new ParcelableBarcode(b.valueFormat, b.value, b.displayValue, b.rawBytes,
                    b.cornerPoints, b.format, null, null, null, null, null, null, null, null, null));
            }
            return barcodes;
        }

        @Override
        public List scanWithOptions(IObjectWrapper picture, ImageMetadata metadata, ScanOptions options) {
            return scanSingle(picture, metadata);
        }

        @Override
        public void handleScanRequest(ScanRequest request) {
        }
    }
}
