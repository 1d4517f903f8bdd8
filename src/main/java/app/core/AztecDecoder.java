package app.core;

import com.google.zxing.ResultPoint;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.common.DecoderResult;

/**
 * The Aztec decoder AztecReader uses: zxing core's, fed the IndexedBlock that AztecDetector found,
 * with its failures given as the app's FormatException.
 */
public final class AztecDecoder {
    public final Decoder decoder = new Decoder();

    public DecodeResult decode(IndexedBlock found) throws FormatException {
        PointF2[] points = found.getPoints();
        ResultPoint[] corners = new ResultPoint[points.length];
        for (int i = 0; i < points.length; i++) {
            corners[i] = new ResultPoint(points[i].getX(), points[i].getY());
        }
        try {
            DecoderResult r = decoder.decode(new AztecDetectorResult(found.getBits(), corners,
                    found.isSigned(), found.getOffset(), found.getLength()));
            return new DecodeResult(r.getRawBytes(), r.getText(), r.getByteSegments(), r.getECLevel(), r.getNumBits());
        } catch (com.google.zxing.FormatException e) {
            throw FormatException.instance();
        }
    }
}
