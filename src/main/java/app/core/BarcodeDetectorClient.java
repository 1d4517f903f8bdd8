package app.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.vision.barcode.internal.client.NativeBarcodeDetector;

import java.nio.ByteBuffer;

/**
 * The client of the barcode module's native detector, made with the detector's options (the
 * format mask in number). Pictures reach the detector as one luminance byte a pixel: the grey
 * value of each Bitmap pixel, or the Y bytes that open an NV21 buffer.
 */
public class BarcodeDetectorClient {
    public final Context context;
    public final ParcelableState options;
    public NativeBarcodeDetector detector;

    public BarcodeDetectorClient(Context context, ParcelableState options) {
        this.context = context;
        this.options = options;
        this.detector = new NativeBarcodeDetector(options.number);
    }

    public boolean isOperational() {
        return detector != null;
    }

    /** Null while the detector is not loaded. */
    public Barcode[] detectBitmap(Bitmap bitmap, Progress metadata) {
        if (detector == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] luminance = new byte[width * height];
        for (int i = 0; i < argb.length; i++) {
            int pixel = argb[i];
            int r = (pixel >> 16) & 0xff;
            int g = (pixel >> 8) & 0xff;
            int b = pixel & 0xff;
            luminance[i] = (byte) ((r * 299 + g * 587 + b * 114) / 1000);
        }
        return detector.detect(luminance, width, height);
    }

    /** The buffer holds NV21 bytes whose rows are metadata.width bytes long. */
    public Barcode[] detectBuffer(ByteBuffer buffer, Progress metadata) {
        if (detector == null) {
            return null;
        }
        byte[] luminance = new byte[metadata.width * metadata.height];
        ByteBuffer copy = buffer.duplicate();
        copy.rewind();
        copy.get(luminance);
        return detector.detect(luminance, metadata.width, metadata.height);
    }
}
