// Stand-in for the ML Kit vision demo's barcode processor (ML Kit's barcode scanning of camera
// frames), which can't be had: it reads each frame with the project's own barcode readers and
// hands the text of a code it finds to its result listener.
package app.core;

import android.content.Context;
import android.graphics.Bitmap;

public class BarcodeProcessor {
    /** Takes the text of a code found in a frame. */
    public interface ResultListener {
        void onResult(Object result);
    }

    public final Context context;
    public ResultListener resultListener;

    public BarcodeProcessor(Context context) {
        this.context = context;
    }

    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    /** Reads the frame; a frame without a readable code is passed over. */
    public void process(Bitmap frame) {
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        MultiFormatReader reader = new MultiFormatReader();
        try {
            ScanResult result = reader.decodeWithState(new BinaryBitmap(new PixelSource(frame.getWidth(), frame.getHeight(), pixels)));
            if (resultListener != null) {
                resultListener.onResult(result.getText());
            }
        } catch (Exception e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
    }
}
