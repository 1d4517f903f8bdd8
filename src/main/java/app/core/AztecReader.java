/*
 * Decodes an Aztec symbol from a binary bitmap in up to two attempts. The first attempt calls
 * detect(false) and the second calls detect(true). If both fail, the exception from the first
 * attempt is rethrown ahead of the second's. A success becomes a ScanResult with the detected
 * corner points, the AZTEC format, the current time and any byte-segment or error-correction
 * metadata.
 */
package app.core;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultMetadataType;

import java.util.List;
import java.util.Map;

public final class AztecReader implements ResultProvider2 {
    @Override
    public ScanResult resolve(BinaryBitmap binaryBitmap, Map map) throws PreallocatedException, FormatException {
        final AztecDetector detector = new AztecDetector(binaryBitmap.getBlackMatrix());
        // Points are replaced by the second attempt, so the result always carries the points of
        // the attempt that decoded.
        PointF2[] points = null;

        DecodeResult decoderResult = null;

        // Exceptions from the first attempt are kept for rethrowing, not thrown right away.
        FormatException lastFirstException = null;
        PreallocatedException lastRetryException = null;

        try {
            final IndexedBlock details = detector.detect(false);
            points = details.getPoints();
            decoderResult = new AztecDecoder()
                    .decode(details);
        } catch (PreallocatedException re) {
            lastRetryException = re;
        } catch (FormatException fe) {
            lastFirstException = fe;
        }

        // The second detection runs only when the first attempt produced no decoder result.
        if (decoderResult == null) {
            try {
                // Update points
                IndexedBlock bits = detector.detect(true);
                points = bits.getPoints();

                decoderResult = new AztecDecoder()
                        .decode(bits);
            } catch (PreallocatedException | FormatException e) {
                // First-attempt errors take priority: PreallocatedException first, then
                // FormatException. The second attempt's own exception is thrown only when the
                // first attempt decoded yet still led here.
                if (lastRetryException != null) {
                    throw lastRetryException;
                }
                if (lastFirstException != null) {
                    throw lastFirstException;
                }
                throw e;
            }
        }

        // The result-point-callback hint is only checked here. The points are not reported through
        // it.
        if (map != null) {
            final Object rpcd = map.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            Casts.checkNull(rpcd);
        }

        final ScanResult result = new ScanResult(
                decoderResult.getText(),
                decoderResult.getRawBytes(),
                decoderResult.getNumBits(),
                points,
                BarcodeFormat.AZTEC,
                System.currentTimeMillis()
        );

        // Metadata entries are added only when the decoder supplied them.
        final List byteSegments = decoderResult.getByteSegments();
        if (byteSegments != null) {
            result.putMetadataEntry(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }

        final String ecLevel = decoderResult.getEcLevel();
        if (ecLevel != null) {
            result.putMetadataEntry(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }

        return result;
    }

    /**
     * Holds no state between calls, so there is nothing to clear.
     */
    @Override
    public void reset() {
    }
}
