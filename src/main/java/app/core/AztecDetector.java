package app.core;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.BitMatrix;

/**
 * The Aztec detector AztecReader uses: zxing core's, with what it found as an IndexedBlock (signed
 * is compact, offset the number of data blocks, length the number of layers) and "not found" as
 * the app's PreallocatedException.
 */
public final class AztecDetector {
    public final Detector detector;

    public AztecDetector(BitMatrix image) {
        detector = new Detector(image);
    }

    /** Looks for the code, read as in a mirror when isMirror is set. */
    public IndexedBlock detect(boolean isMirror) throws PreallocatedException {
        try {
            AztecDetectorResult r = detector.detect(isMirror);
            ResultPoint[] found = r.getPoints();
            PointF2[] points = new PointF2[found.length];
            for (int i = 0; i < found.length; i++) {
                points[i] = new PointF2(found[i].getX(), found[i].getY());
            }
            return new IndexedBlock(r.getBits(), points, r.isCompact(), r.getNbDatablocks(), r.getNbLayers());
        } catch (NotFoundException e) {
            throw PreallocatedException.getInstance();
        }
    }
}
