package app.core;

/**
 * The ripple of a button where no RippleDrawable is used: the button's shape, filled with the
 * ripple colour given as its tint.
 */
public class TintableShape extends MaterialShape {
    public TintableShape(ShapeAppearance shapeAppearance) {
        super(shapeAppearance);
    }
}
