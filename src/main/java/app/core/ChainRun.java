package app.core;

import java.util.List;

public class ChainRun extends WidgetRun {
  public ChainRun(ConstraintWidget constraintWidget) {
    super(constraintWidget);
  }

  private void addDependency(Edge edge) {
    this.start.targets.add(edge);
    edge.dependencies.add(this.start);
  }

  @Override
  public void update(RunDependency dependency) {
    Chain chain = (Chain) this.widget;
    int orientation = chain.getOrientation();
    int max = 0;
    int min = -1;
    for (Edge edge : (List<Edge>) this.start.dependencies) {
      int value = edge.value;
      if (min == -1 || value < min) {
        min = value;
      }
      if (max < value) {
        max = value;
      }
    }
    if (orientation == 0 || orientation == 2) {
      Edge edge2 = this.start;
      edge2.resolve(min + chain.getMargin());
      return;
    } else {
      Edge edge3 = this.start;
      edge3.resolve(max + chain.getMargin());
    }
  }

  @Override
  public void apply() {
    if (this.widget instanceof Chain) {
      this.start.delegateToWidgetRun = true;
      Chain chain = (Chain) this.widget;
      int orientation = chain.getOrientation();
      boolean allowsGoneWidget = chain.allowsGoneWidget();
      if (orientation == 0) {
        this.start.type = Edge.Type.LEFT;
        for (int i = 0; i < chain.widgetsCount; i++) {
          ConstraintWidget child = chain.widgets[i];
          if (allowsGoneWidget || child.getVisibility() != 8) {
            Edge edge = child.horizontalRun.start;
            edge.targets.add(this.start);
            this.start.dependencies.add(edge);
          }
        }
        addDependency(this.widget.horizontalRun.start);
        addDependency(this.widget.horizontalRun.end);
      } else if (orientation == 1) {
        this.start.type = Edge.Type.RIGHT;
        for (int i = 0; i < chain.widgetsCount; i++) {
          ConstraintWidget child = chain.widgets[i];
          if (allowsGoneWidget || child.getVisibility() != 8) {
            Edge edge = child.horizontalRun.end;
            edge.targets.add(this.start);
            this.start.dependencies.add(edge);
          }
        }
        addDependency(this.widget.horizontalRun.start);
        addDependency(this.widget.horizontalRun.end);
      } else if (orientation == 2) {
        this.start.type = Edge.Type.TOP;
        for (int i = 0; i < chain.widgetsCount; i++) {
          ConstraintWidget child = chain.widgets[i];
          if (allowsGoneWidget || child.getVisibility() != 8) {
            Edge edge = child.verticalRun.start;
            edge.targets.add(this.start);
            this.start.dependencies.add(edge);
          }
        }
        addDependency(this.widget.verticalRun.start);
        addDependency(this.widget.verticalRun.end);
      } else if (orientation == 3) {
        this.start.type = Edge.Type.BOTTOM;
        for (int i = 0; i < chain.widgetsCount; i++) {
          ConstraintWidget child = chain.widgets[i];
          if (allowsGoneWidget || child.getVisibility() != 8) {
            Edge edge = child.verticalRun.end;
            edge.targets.add(this.start);
            this.start.dependencies.add(edge);
          }
        }
        addDependency(this.widget.verticalRun.start);
        addDependency(this.widget.verticalRun.end);
      }
    }
  }

  @Override
  public void applyToWidget() {
    if (this.widget instanceof Chain) {
      int orientation = ((Chain) this.widget).getOrientation();
      if (orientation == 0 || orientation == 1) {
        this.widget.setX(this.start.value);
      } else {
        this.widget.setY(this.start.value);
      }
    }
  }

  @Override
  public void clear() {
    this.runGroup = null;
    this.start.clear();
  }

  @Override
  public boolean supportsWrapComputation() {
    return false;
  }
}
