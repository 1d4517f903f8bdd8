package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

/**
 * The corners and edges of a shape: for each corner a size and a treatment, for each edge a
 * treatment.
 */
public class ShapeAppearance {
    public CornerTreatment topLeftCorner = new CornerTreatment();
    public CornerTreatment topRightCorner = new CornerTreatment();
    public CornerTreatment bottomRightCorner = new CornerTreatment();
    public CornerTreatment bottomLeftCorner = new CornerTreatment();
    public CornerSize topLeftCornerSize = new AbsoluteCornerSize(0);
    public CornerSize topRightCornerSize = new AbsoluteCornerSize(0);
    public CornerSize bottomRightCornerSize = new AbsoluteCornerSize(0);
    public CornerSize bottomLeftCornerSize = new AbsoluteCornerSize(0);
    public EdgeTreatment topEdge = new EdgeTreatment();
    public EdgeTreatment rightEdge = new EdgeTreatment();
    public EdgeTreatment bottomEdge = new EdgeTreatment();
    public EdgeTreatment leftEdge = new EdgeTreatment();

    /** A copy with every corner of the given size (in pixels); treatments and edges are kept. */
    public ShapeAppearance withCornerRadius(int radius) {
        ShapeAppearance copy = new ShapeAppearance();
        copy.topLeftCorner = topLeftCorner;
        copy.topRightCorner = topRightCorner;
        copy.bottomRightCorner = bottomRightCorner;
        copy.bottomLeftCorner = bottomLeftCorner;
        copy.topEdge = topEdge;
        copy.rightEdge = rightEdge;
        copy.bottomEdge = bottomEdge;
        copy.leftEdge = leftEdge;
        CornerSize size = new AbsoluteCornerSize(radius);
        copy.topLeftCornerSize = size;
        copy.topRightCornerSize = size;
        copy.bottomRightCornerSize = size;
        copy.bottomLeftCornerSize = size;
        return copy;
    }

    /**
     * A builder from a shape appearance style and an overlay style (0 for none), whose
     * cornerFamily (rounded or cut) and cornerSize (a dimension or a fraction of the shorter
     * side) replace the style's.
     */
    public static Builder builder(Context context, int styleResId, int overlayResId) {
        Builder builder = new Builder();
        builder.read(context, styleResId);
        builder.read(context, overlayResId);
        return builder;
    }

    /** The corners of every side, read from styles. */
    public static class Builder {
        public CornerTreatment corner = new CornerTreatment();
        public CornerSize cornerSize = new AbsoluteCornerSize(0);

        public void read(Context context, int styleResId) {
            if (styleResId == 0) {
                return;
            }
            TypedArray a = context.obtainStyledAttributes(styleResId, Attributes.ShapeAppearance);
            if (a.hasValue(Attributes.ShapeAppearance_cornerFamily)) {
                corner = a.getInt(Attributes.ShapeAppearance_cornerFamily, 0) == 1
                        ? new ArcEdgeTreatment() : new RoundedShape();
            }
            TypedValue value = a.peekValue(Attributes.ShapeAppearance_cornerSize);
            if (value != null && value.type == TypedValue.TYPE_FRACTION) {
                cornerSize = new PercentCornerSize(value.getFraction(1.0f, 1.0f));
            } else if (value != null && value.type == TypedValue.TYPE_DIMENSION) {
                cornerSize = new AbsoluteCornerSize(
                        a.getDimension(Attributes.ShapeAppearance_cornerSize, 0));
            }
            a.recycle();
        }

        public ShapeAppearance build() {
            ShapeAppearance shape = new ShapeAppearance();
            shape.topLeftCorner = corner;
            shape.topRightCorner = corner;
            shape.bottomRightCorner = corner;
            shape.bottomLeftCorner = corner;
            shape.topLeftCornerSize = cornerSize;
            shape.topRightCornerSize = cornerSize;
            shape.bottomRightCornerSize = cornerSize;
            shape.bottomLeftCornerSize = cornerSize;
            return shape;
        }
    }
}
