package app.core;

/**
 * A widget's own run along the vertical axis: its end follows its start by its size.
 */
public class VerticalRun extends WidgetRun {
    public DependencyNode baseline = new DependencyNode(this);

    public VerticalRun(ConstraintWidget widget) {
        super(widget);
        start.dependencies.add(this);
        horizontalRun.dependencies.add(this);
        orientation = 1;
    }

    @Override
    public void update(Dependency dependency) {
        if (start.resolved && horizontalRun.resolved) {
            end.resolve(start.value + horizontalRun.value);
        }
    }

    @Override
    public void clear() {
        start.clear();
        end.clear();
        horizontalRun.clear();
        resolved = false;
    }

    @Override
    public void applyToWidget() {
        if (start.resolved) {
            widget.setY(start.value);
        }
    }

    @Override
    public void apply() {
    }

    @Override
    public boolean supportsWrapComputation() {
        return true;
    }
}
