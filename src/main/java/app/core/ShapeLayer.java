package app.core;

/**
 * A layer of a background that takes its outline from a ShapeAppearance.
 */
public interface ShapeLayer {
    void setShapeAppearanceModel(ShapeAppearance shapeAppearance);
}
