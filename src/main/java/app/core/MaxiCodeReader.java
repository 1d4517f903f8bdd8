package app.core;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

/**
 * This implementation can detect and decode a MaxiCode in an image.
 *
 *
 */
public final class MaxiCodeReader implements ResultProvider2 {

    public static final PointF2[] NO_POINTS = new PointF2[0];

    public final MatrixDecoder2 decoder = new MatrixDecoder2();

    public MaxiCodeReader() {
    }

    @Override
    public ScanResult resolve(BinaryBitmap image, Map hints)
            throws PreallocatedException, ChecksumException, FormatException {
        // Only pure images are handled; without the PURE_BARCODE hint the image is rejected with
        // the preallocated exception.
        if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            throw PreallocatedException.getInstance();
        }
        BitMatrix bits = extractBitMatrix(image.getBlackMatrix());
        DecodeResult decoderResult = decoder.decode(bits, hints);
        // The result always carries an empty point array.
        ScanResult result = new ScanResult(decoderResult.getText(),
                decoderResult.getRawBytes(),
                NO_POINTS,
                BarcodeFormat.MAXICODE);
        String ecLevel = decoderResult.getEcLevel();
        if (ecLevel != null) {
            result.putMetadataEntry(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    /**
     * Holds no per-image state, so there is nothing to clear.
     */
    @Override
    public void reset() {
        // do nothing
    }

    /**
     * This method detects a code in a "pure" image -- that is, pure monochrome image
     * which contains only an unrotated, unskewed, image of a code, with some white border
     * around it. This is a specialized method that works exceptionally fast in this special
     * case.
     */
    private static BitMatrix extractBitMatrix(BitMatrix image) throws PreallocatedException {
        int[] enclosingRectangle = image.getEnclosingRectangle();
        // An image with no enclosing rectangle is rejected the same way as a missing hint.
        if (enclosingRectangle == null) {
            throw PreallocatedException.getInstance();
        }
        int left = enclosingRectangle[0];
        int top = enclosingRectangle[1];
        int width = enclosingRectangle[2];
        int height = enclosingRectangle[3];

        BitMatrix bits = new BitMatrix(30, 33); // MaxiCode is 30x33
        for (int y = 0; y < 33; y++) {
            // Samples the middle of each of the 33 rows; e.g. height 66 puts row 0 at top+1 and
            // row 1 at top+3.
            int iy = top + (y * height + height / 2) / 33;
            for (int x = 0; x < 30; x++) {
                // Odd rows are sampled half a module further right for the staggered grid; e.g.
                // width 60 and x 0 give column 1 on even rows and 2 on odd rows.
                int ix = left + (x * width + width / 2 + (y & 0x01) * width / 2) / 30;
                if (image.get(ix, iy)) {
                    bits.set(x, y);
                }
            }
        }
        return bits;
    }

}
