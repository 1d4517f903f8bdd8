package app.core;

/**
 * A rectangle given in fractions of the image size, with its rotation angle.
 */
public final class NormalizedRectImpl extends NormalizedRect {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final float angle;

    public NormalizedRectImpl(float left, float top, float right, float bottom, float angle) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.angle = angle;
    }

    @Override
    public float getLeft() {
        return left;
    }

    @Override
    public float getTop() {
        return top;
    }

    @Override
    public float getRight() {
        return right;
    }

    @Override
    public float getBottom() {
        return bottom;
    }

    @Override
    public float getAngle() {
        return angle;
    }
}
