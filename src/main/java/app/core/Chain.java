package app.core;

/**
 * A helper widget placed at the outer edge of the widgets it refers to: orientation 0 is their
 * left, 1 their right, 2 their top and 3 their bottom, plus the margin.
 */
public class Chain extends ConstraintWidget {
    public ConstraintWidget[] widgets = new ConstraintWidget[4];
    public int widgetsCount;
    public int orientation;
    public int margin;
    /** Whether GONE widgets count. */
    public boolean allowsGoneWidget = true;

    public int getOrientation() {
        return orientation;
    }

    public int getMargin() {
        return margin;
    }

    public boolean allowsGoneWidget() {
        return allowsGoneWidget;
    }
}
