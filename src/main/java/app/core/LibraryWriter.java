package app.core;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import java.util.Map;

/**
 * Base of the writers MultiFormatWriter names that the app doesn't hold: each hands the work to
 * zxing core's writer of the same name, and a text the format can't hold throws
 * IllegalArgumentException, as the app's own writers do.
 */
public abstract class LibraryWriter implements Writer {
    public final com.google.zxing.Writer writer;

    public LibraryWriter(com.google.zxing.Writer writer) {
        this.writer = writer;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
        try {
            return writer.encode(contents, format, width, height, hints);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
