package app.core;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.qrcode.detector.Detector;
import java.util.Map;

/**
 * The QR code reader MultiFormatReader uses: zxing core's detector finds the code and samples its
 * modules from the picture's black matrix, the app's own decoder (ReedSolomonDecoder) reads them.
 */
public final class QRCodeReader implements ResultProvider2 {
    public final ReedSolomonDecoder decoder = new ReedSolomonDecoder();

    @Override
    public ScanResult resolve(BinaryBitmap image, Map hints)
            throws ChecksumException, PreallocatedException, FormatException {
        DetectorResult detected;
        try {
            detected = new Detector(image.getBlackMatrix()).detect(hints);
        } catch (NotFoundException e) {
            throw PreallocatedException.getInstance();
        } catch (com.google.zxing.FormatException e) {
            throw FormatException.instance();
        }
        DecodeResult decoded = decoder.decode(new BitGrid(detected.getBits()), hints);
        ResultPoint[] found = detected.getPoints();
        PointF2[] points = new PointF2[found.length];
        for (int i = 0; i < found.length; i++) {
            points[i] = new PointF2(found[i].getX(), found[i].getY());
        }
        if (decoded.getExtra() instanceof ResultPointSwapper) {
            ((ResultPointSwapper) decoded.getExtra()).swapFirstAndThird(points);
        }
        ScanResult result = new ScanResult(decoded.getText(), decoded.getRawBytes(), points, BarcodeFormat.QR_CODE);
        if (decoded.getByteSegments() != null) {
            result.putMetadataEntry(ResultMetadataType.BYTE_SEGMENTS, decoded.getByteSegments());
        }
        if (decoded.getEcLevel() != null) {
            result.putMetadataEntry(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoded.getEcLevel());
        }
        return result;
    }

    @Override
    public void reset() {
        // nothing kept between pictures
    }
}
