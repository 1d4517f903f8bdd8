package app.core;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.maxicode.decoder.Decoder;
import java.util.Map;

/**
 * The MaxiCode decoder MaxiCodeReader uses: zxing core's, fed the 30 x 33 modules the reader
 * sampled, with its failures given as the app's FormatException and ChecksumException.
 */
public final class MatrixDecoder2 {
    public final Decoder decoder = new Decoder();

    public DecodeResult decode(BitMatrix bits, Map hints) throws FormatException, ChecksumException {
        try {
            DecoderResult r = decoder.decode(bits, hints);
            return new DecodeResult(r.getRawBytes(), r.getText(), r.getByteSegments(), r.getECLevel());
        } catch (com.google.zxing.ChecksumException e) {
            throw ChecksumException.instance();
        } catch (com.google.zxing.FormatException e) {
            throw FormatException.instance();
        }
    }
}
