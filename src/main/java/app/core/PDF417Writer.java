package app.core;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import java.util.Map;

/** The PDF417Writer that MultiFormatWriter uses: the app's Pdf417Writer. */
public final class PDF417Writer implements Writer {
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
        return new Pdf417Writer().create(contents, format, width, height, hints);
    }
}
