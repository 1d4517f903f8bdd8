package app.core;

/**
 * A widget in the layout solver: its size limits, bias, ratio and parent, its horizontal and
 * vertical runs, and the position the solver gives it.
 */
public class ConstraintWidget {

    public enum DimensionBehaviour {
        WRAP_CONTENT,
        MATCH_CONSTRAINT,
        MATCH_PARENT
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
    public int width;
    public int height;
    /** How the width and the height are sized. */
    public DimensionBehaviour[] sizeBehaviours = new DimensionBehaviour[2];
    /** -1 until a rule resolves the axis. */
    public int horizontalResolveState = -1;
    public int verticalResolveState = -1;
    /** The baseline's distance from the top; 0 when there is none. */
    public int baselineDistance;
    public ConstraintAnchor leftAnchor = new ConstraintAnchor(this, ConstraintAnchor.Type.LEFT);
    public ConstraintAnchor topAnchor = new ConstraintAnchor(this, ConstraintAnchor.Type.TOP);
    public ConstraintAnchor rightAnchor = new ConstraintAnchor(this, ConstraintAnchor.Type.RIGHT);
    public ConstraintAnchor bottomAnchor = new ConstraintAnchor(this, ConstraintAnchor.Type.BOTTOM);
    public ConstraintAnchor baselineAnchor = new ConstraintAnchor(this, ConstraintAnchor.Type.BASELINE);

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

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Places the widget between left and right. */
    public void setHorizontalBounds(int left, int right) {
        positionX = left;
        width = right - left;
    }

    /** Places the widget between top and bottom. */
    public void setVerticalBounds(int top, int bottom) {
        positionY = top;
        height = bottom - top;
    }
}
