/*
 * Places a single guide widget at a fixed offset or a fraction of its parent in the
 * dependency-node solver. apply links its start node to the parent's start or end node, update
 * resolves the position once that target is known, and applyToWidget copies the position to x or
 * y. Only the start node is used.
 */
package app.core;

public class RatioConstraint extends WidgetRun {

  public RatioConstraint(ConstraintWidget constraintWidget) {
    super(constraintWidget);
    // Both of the widget's own runs are cleared before this run takes over its position.
    constraintWidget.horizontalRun.clear();
    constraintWidget.verticalRun.clear();
    this.orientation = ((DimensionConfig) constraintWidget).getOrientation();
  }

  @Override
  public void update(Dependency dependency) {
    DependencyNode start = this.start;
    if (start.readyToSolve && !start.resolved) {
      DependencyNode target = (DependencyNode) start.targets.get(0);
      DimensionConfig guideline = (DimensionConfig) this.widget;
      // Adding 0.5 before truncating rounds to nearest: a target at 999 with percent 0.3 gives
      // 299.7 + 0.5, stored as 300.
      int position = (int) (target.value * guideline.getRelativePercent() + 0.5F);
      this.start.resolve(position);
    }
  }

  @Override
  public void applyToWidget() {
    // Orientation 1 matches the horizontal runs linked in apply and sets x; any other value uses
    // the vertical runs and sets y.
    if (((DimensionConfig) this.widget).getOrientation() == 1) {
      this.widget.setX(this.start.value);
    } else {
      this.widget.setY(this.start.value);
    }

  }

  @Override
  public void clear() {
    this.start.clear();
  }

  @Override
  public boolean supportsWrapComputation() {
    return false;
  }

  @Override
  public void apply() {
    DimensionConfig guideline = (DimensionConfig) this.widget;
    int relativeBegin = guideline.getRelativeBegin();
    int relativeEnd = guideline.getRelativeEnd();
    guideline.getRelativePercent();
    if (guideline.getOrientation() == 1) {
      // -1 marks an unset value, and begin takes precedence over end. The margin from the end is
      // negated so the offset counts back from the parent's end.
      if (relativeBegin != -1) {
        this.start.targets.add(this.widget.mParent.horizontalRun.start);
        this.widget.mParent.horizontalRun.start.dependencies.add(this.start);
        this.start.margin = relativeBegin;
      } else if (relativeEnd != -1) {
        this.start.targets.add(this.widget.mParent.horizontalRun.end);
        this.widget.mParent.horizontalRun.end.dependencies.add(this.start);
        this.start.margin = -relativeEnd;
      } else {
        DependencyNode start = this.start;
        // With neither offset set, the percent case applies: the target is the parent's end, and
        // update computes the position from that node's value.
        start.delegateToWidgetRun = true;
        start.targets.add(this.widget.mParent.horizontalRun.end);
        this.widget.mParent.horizontalRun.end.dependencies.add(this.start);
      }

      this.addDependency(this.widget.horizontalRun.start);
      this.addDependency(this.widget.horizontalRun.end);
    } else {
      if (relativeBegin != -1) {
        this.start.targets.add(this.widget.mParent.verticalRun.start);
        this.widget.mParent.verticalRun.start.dependencies.add(this.start);
        this.start.margin = relativeBegin;
      } else if (relativeEnd != -1) {
        this.start.targets.add(this.widget.mParent.verticalRun.end);
        this.widget.mParent.verticalRun.end.dependencies.add(this.start);
        this.start.margin = -relativeEnd;
      } else {
        DependencyNode start = this.start;
        start.delegateToWidgetRun = true;
        start.targets.add(this.widget.mParent.verticalRun.end);
        this.widget.mParent.verticalRun.end.dependencies.add(this.start);
      }

      this.addDependency(this.widget.verticalRun.start);
      this.addDependency(this.widget.verticalRun.end);
    }
  }

  /**
   * Links both ways: the given node takes this start node as a target, and the start node lists it
   * among its dependencies.
   */
  public final void addDependency(DependencyNode dependency) {
    this.start.dependencies.add(dependency);
    dependency.targets.add(this.start);
  }
}
