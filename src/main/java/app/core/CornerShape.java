package app.core;

/**
 * A corner treatment whose subclasses draw the corner in drawPath.
 */
public abstract class CornerShape extends CornerTreatment {

    public abstract void drawPath(ShapePath path, float angle, float interpolation, float size);

    @Override
    public void addArc(ShapePath shapePath, float angle, float interpolation, float radius) {
        drawPath(shapePath, angle, interpolation, radius);
    }
}
