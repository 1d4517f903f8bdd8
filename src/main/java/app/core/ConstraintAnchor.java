package app.core;

/**
 * One side of a widget that can be connected to a side of another widget.
 */
public class ConstraintAnchor {

    public enum Type {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        BASELINE
    }

    /** The widget this anchor belongs to. */
    public final ConstraintWidget d;
    /** Which side it is. */
    public final Type e;
    /** The anchor it is connected to, or null. */
    public ConstraintAnchor f;
    public int margin;
    /** Its variable in the equation system, or null. */
    public RowVariable variable;

    public ConstraintAnchor(ConstraintWidget owner, Type type) {
        this.d = owner;
        this.e = type;
    }

    /** The margin kept from the connected anchor. */
    public int f() {
        return margin;
    }
}
