/*
 * Adds an arc edge to a ShapePath: it resets the path to a start point and sweep worked out from
 * the angle, then draws a straight line to an endpoint taken from the sine and cosine of that
 * angle.
 */
package app.core;

public class ArcEdgeTreatment extends CornerTreatment {
    public float sweepAngle = -1.0f;

    public void addArc(ShapePath shapePath, float angle, float fromColumnScaleRatio, float scaledMarginRatio) {
        shapePath.reset(0.0f, scaledMarginRatio * fromColumnScaleRatio, 180.0f, 180.0f - angle);

        // Example: margin 10, scale 1 and angle 30 give depth = 10·sin30 = 5 and fromColumn =
        // 10·sin60 ≈ 8.66.
        float depth = (float) (((double) scaledMarginRatio)
                * Math.sin(Math.toRadians((double) angle))
                * ((double) fromColumnScaleRatio));
        float fromColumn = (float) (((double) scaledMarginRatio)
                * Math.sin(Math.toRadians((double) (90.0f - angle)))
                * ((double) fromColumnScaleRatio));

        shapePath.lineTo(depth, fromColumn);
    }
}
