package app.core;

/**
 * How a shape's edge is drawn. The plain treatment is a straight line along the x axis.
 */
public class EdgeTreatment {

    /** Whether the edge is always clipped against the corners beside it. */
    public boolean forceIntersection() {
        return false;
    }

    public void getEdgePath(float length, float center, float interpolation, ShapePath shapePath) {
        shapePath.lineTo(length, 0.0f);
    }
}
