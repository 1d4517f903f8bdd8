package app.core;

import com.google.zxing.common.BitMatrix;

/**
 * What a 2D detector found: the code's modules, one bit each, and the points where it was seen.
 */
public class SegmentBase {
    public final BitMatrix bits;
    public final PointF2[] points;

    public SegmentBase(BitMatrix bits, PointF2[] points) {
        this.bits = bits;
        this.points = points;
    }

    public final BitMatrix getBits() {
        return bits;
    }

    public final PointF2[] getPoints() {
        return points;
    }
}
