package app.core;

import android.graphics.RectF;

/**
 * How a shape's corner is drawn. The plain treatment leaves a sharp corner.
 */
public class CornerTreatment {

    public void getCornerPath(ShapePath shapePath, float angle, float interpolation, RectF bounds, CornerSize size) {
        addArc(shapePath, angle, interpolation, size.getCornerSize(bounds));
    }

    public void addArc(ShapePath shapePath, float angle, float interpolation, float radius) {
    }
}
