/*
 * Wraps a BarcodeDetectorClient so a caller can pass a Frame and get the barcodes found, in a
 * SparseArray. detect() picks one image source from the frame and hands it to the client with the
 * frame's metadata, then keys each result by the hash of its value. The nested Builder creates the
 * client from a context and a ParcelableState options object.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;
import android.util.SparseArray;

import java.nio.ByteBuffer;

public final class BarcodeReader extends BaseDetector {
    public final BarcodeDetectorClient frameDetector;

    public BarcodeReader(BarcodeDetectorClient entity) {
        this.frameDetector = entity;
    }

    /**
     * Uses the first source present, in this order: bitmap, then image planes, then raw image
     * data. A null frame throws IllegalArgumentException, and so does a null result from the
     * bitmap path.
     */
    public final SparseArray detect(Frame frame) {
        Barcode[] barcodes;
        SparseArray barcodeMap = null;
        if (frame != null) {
            Progress detectFrame = Progress.fromFrame(frame);
            ByteBuffer buffer = null;
            if (frame.getBitmap() != null) {
                barcodes = this.frameDetector.detectBitmap((Bitmap) Preconditions3.checkNotNull(frame.getBitmap()), detectFrame);
                if (barcodes == null) {
                    throw new IllegalArgumentException("Internal barcode detector error; check logcat output.");
                }
            } else if (frame.getPlanes() != null) {
                // Only the first plane is read. The metadata sent to the client is rebuilt with
                // that plane's row stride as its first value, followed by the frame's height, id,
                // timestamp and rotation.
                buffer = ((Image.Plane[]) Preconditions3.checkNotNull(frame.getPlanes()))[0].getBuffer();
                barcodes = this.frameDetector.detectBuffer((ByteBuffer) Preconditions3.checkNotNull(buffer), new Progress(((Image.Plane[]) Preconditions3.checkNotNull(frame.getPlanes()))[0].getRowStride(), detectFrame.height, detectFrame.id, detectFrame.timestampMillis, detectFrame.rotation));
            } else {
                buffer = frame.getImageData();
                barcodes = this.frameDetector.detectBuffer((ByteBuffer) Preconditions3.checkNotNull(buffer), detectFrame);
            }
            // Keys are value hashes, so barcodes whose values hash alike share one key and the
            // later one replaces the earlier.
            SparseArray barcodeMap2 = new SparseArray(barcodes.length);
            for (Barcode barcode : barcodes) {
                barcodeMap2.append(barcode.value.hashCode(), barcode);
            }
            barcodeMap = barcodeMap2;
        } else {
            throw new IllegalArgumentException("No frame supplied.");
        }
        return barcodeMap;
    }

    public final boolean isOperational() {
        return this.frameDetector.isOperational();
    }

    public static class Builder {
        public ParcelableState options;
        public Context context;

        public Builder(Context context) {
            this.context = context;
            this.options = new ParcelableState();
        }

        /**
         * Only stores the number in the options handed to the client when build() runs.
         */
        public Builder setNumber(int number) {
            this.options.number = number;
            return this;
        }

        public BarcodeReader build() {
            return new BarcodeReader(new BarcodeDetectorClient(this.context, this.options));
        }
    }
}
