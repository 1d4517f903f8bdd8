/*
 * A point with a scale, plus a proximity test and a midpoint that averages the scale.
 */
package app.core;

public final class ScanPoint extends PointF2 {
    public final float scale;

    public ScanPoint(float x, float y, float scale) {
        super(x, y);
        this.scale = scale;
    }

    public boolean isNear(float scale, float otherX, float otherY) {
        // otherX is compared with this point's y and otherY with its x. The scale argument is the
        // distance tolerance, and the scales match when they differ by at most 1 or by at most
        // this.scale; for example, 5 against 3 differs by 2, which is within 3.
        return Math.abs(otherX - getY()) <= scale
                && Math.abs(otherY - getX()) <= scale
                && (Math.abs(scale - this.scale) <= 1.0f || Math.abs(scale - this.scale) <= this.scale);
    }

    public ScanPoint midpointTo(float otherX, float otherY, float otherScale) {
        return new ScanPoint((getX() + otherY) / 2.0f, (getY() + otherX) / 2.0f, (scale + otherScale) / 2.0f);
    }
}
