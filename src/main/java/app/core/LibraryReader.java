package app.core;

import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import java.util.Map;

/**
 * Base of the readers MultiFormatReader names that the app doesn't hold: each hands the picture's
 * grey levels to zxing core's reader of the same name, and gives its result as a ScanResult and
 * its failures as the app's exceptions.
 */
public abstract class LibraryReader implements ResultProvider2 {
    public final com.google.zxing.Reader reader;

    public LibraryReader(com.google.zxing.Reader reader) {
        this.reader = reader;
    }

    @Override
    public ScanResult resolve(BinaryBitmap image, Map hints)
            throws ChecksumException, PreallocatedException, FormatException {
        final LuminanceSource source = image.source;
        com.google.zxing.LuminanceSource grey =
                new com.google.zxing.LuminanceSource(source.getWidth(), source.getHeight()) {
            @Override
            public byte[] getRow(int y, byte[] row) {
                return source.getRow(y, row);
            }

            @Override
            public byte[] getMatrix() {
                return source.getMatrix();
            }
        };
        Result r;
        try {
            r = reader.decode(new com.google.zxing.BinaryBitmap(new HybridBinarizer(grey)), hints);
        } catch (NotFoundException e) {
            throw PreallocatedException.getInstance();
        } catch (com.google.zxing.ChecksumException e) {
            throw ChecksumException.instance();
        } catch (com.google.zxing.FormatException e) {
            throw FormatException.instance();
        }
        ResultPoint[] found = r.getResultPoints();
        PointF2[] points = null;
        if (found != null) {
            points = new PointF2[found.length];
            for (int i = 0; i < found.length; i++) {
                points[i] = found[i] == null ? null : new PointF2(found[i].getX(), found[i].getY());
            }
        }
        ScanResult result = new ScanResult(r.getText(), r.getRawBytes(), r.getNumBits(), points,
                r.getBarcodeFormat(), r.getTimestamp());
        if (r.getResultMetadata() != null) {
            result.putAllMetadata(new java.util.EnumMap<>(r.getResultMetadata()));
        }
        return result;
    }

    @Override
    public void reset() {
        reader.reset();
    }
}
