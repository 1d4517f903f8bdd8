package app.core;

/**
 * A run that works along the orientation it holds rather than along one fixed axis.
 */
public abstract class OrientedRun extends WidgetRun {

    public OrientedRun(ConstraintWidget widget) {
        super(widget);
    }
}
