package app.core;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.datamatrix.decoder.Decoder;

/**
 * The Data Matrix decoder DataMatrixReader uses: zxing core's, with its failures given as the
 * app's FormatException and ChecksumException.
 */
public final class DataMatrixDecoder {
    public final Decoder decoder = new Decoder();

    public DecodeResult decode(BitMatrix bits) throws FormatException, ChecksumException {
        try {
            DecoderResult r = decoder.decode(bits);
            return new DecodeResult(r.getRawBytes(), r.getText(), r.getByteSegments(), r.getECLevel());
        } catch (com.google.zxing.ChecksumException e) {
            throw ChecksumException.instance();
        } catch (com.google.zxing.FormatException e) {
            throw FormatException.instance();
        }
    }
}
