package app.core;

/**
 * A widget in the layout solver: its size limits, bias, ratio and parent, its horizontal and
 * vertical runs, and the position the solver gives it.
 */
public class ConstraintWidget {

    public enum DimensionBehaviour {
        MATCH_CONSTRAINT
    }

    public ConstraintWidget mParent;
    public HorizontalRun horizontalRun = new HorizontalRun(this);
    public VerticalRun verticalRun = new VerticalRun(this);
    /** Minimum width and height. */
    public int z;
    public int C;
    /** Maximum width and height; 0 means no maximum. */
    public int A;
    public int D;
    /** Width and height as a fraction of the parent's. */
    public float B = 1.0f;
    public float E = 1.0f;
    public float horizontalBias = 0.5f;
    public float verticalBias = 0.5f;
    /** Width divided by height. */
    public float dimensionRatio;
    /** A View visibility: 8 is GONE. */
    public int visibility;
    public int positionX;
    public int positionY;

    public float y() {
        return horizontalBias;
    }

    public float R() {
        return verticalBias;
    }

    /** 0 for the horizontal bias, anything else for the vertical one. */
    public float getBias(int orientation) {
        return orientation == 0 ? horizontalBias : verticalBias;
    }

    public ConstraintWidget K() {
        return mParent;
    }

    public float v() {
        return dimensionRatio;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setX(int x) {
        positionX = x;
    }

    public void setY(int y) {
        positionY = y;
    }
}
