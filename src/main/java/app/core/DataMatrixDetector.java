package app.core;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.datamatrix.detector.Detector;

/**
 * The Data Matrix detector DataMatrixReader uses: zxing core's, with its points as PointF2 and
 * "not found" as the app's PreallocatedException.
 */
public final class DataMatrixDetector {
    public final Detector detector;

    public DataMatrixDetector(BitMatrix image) throws PreallocatedException {
        try {
            detector = new Detector(image);
        } catch (NotFoundException e) {
            throw PreallocatedException.getInstance();
        }
    }

    public SegmentBase detect() throws PreallocatedException {
        try {
            DetectorResult r = detector.detect();
            ResultPoint[] found = r.getPoints();
            PointF2[] points = new PointF2[found.length];
            for (int i = 0; i < found.length; i++) {
                points[i] = new PointF2(found[i].getX(), found[i].getY());
            }
            return new SegmentBase(r.getBits(), points);
        } catch (NotFoundException e) {
            throw PreallocatedException.getInstance();
        }
    }
}
