package app.core;

/**
 * A guideline: a line at a fixed offset from the parent's begin or end, or at a fraction of it.
 * Orientation 1 is a vertical line (placed on x), 0 a horizontal one; -1 means unset.
 */
public class DimensionConfig extends ConstraintWidget {
    public int orientation;
    public int relativeBegin = -1;
    public int relativeEnd = -1;
    public float relativePercent = -1.0f;

    public int getOrientation() {
        return orientation;
    }

    public int getRelativeBegin() {
        return relativeBegin;
    }

    public int getRelativeEnd() {
        return relativeEnd;
    }

    public float getRelativePercent() {
        return relativePercent;
    }
}
