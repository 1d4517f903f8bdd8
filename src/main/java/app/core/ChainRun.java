/*
 * Ties a chain helper's start node into the layout dependency graph and resolves it from the
 * positions of its children's edges. apply links the start node to one edge per counted child,
 * chosen by orientation, and links the chain widget's own start and end edges the other way round.
 * update then takes the smallest or largest child edge value plus the margin, and applyToWidget
 * copies the result to x or y. update reads only the targets that apply added, so apply must run
 * first.
 */
package app.core;

import java.util.List;

public class ChainRun extends WidgetRun {
  public ChainRun(ConstraintWidget constraintWidget) {
    super(constraintWidget);
  }

  /**
   * Links in the opposite direction from the child loops in apply: the edge goes into start's
   * dependencies, and start goes into the edge's targets.
   */
  private void addDependency(DependencyNode edge) {
    this.start.dependencies.add(edge);
    edge.targets.add(this.start);
  }

  @Override
  public void update(Dependency dependency) {
    Chain chain = (Chain) this.widget;
    int orientation = chain.getOrientation();
    int max = 0;
    // -1 marks that no value has been read yet, so the first target always sets min; with no
    // targets, min stays -1 and max stays 0.
    int min = -1;
    for (DependencyNode edge : (List<DependencyNode>) this.start.targets) {
      int value = edge.value;
      if (min == -1 || value < min) {
        min = value;
      }
      if (max < value) {
        max = value;
      }
    }
    if (orientation == 0 || orientation == 2) {
      DependencyNode edge2 = this.start;
      edge2.resolve(min + chain.getMargin());
      return;
    } else {
      DependencyNode edge3 = this.start;
      edge3.resolve(max + chain.getMargin());
    }
  }

  @Override
  public void apply() {
    // Orientations 0 to 3 pick the node type and which child edge is followed: horizontal start,
    // horizontal end, vertical start or vertical end. Any other orientation links nothing.
    if (this.widget instanceof Chain) {
      this.start.delegateToWidgetRun = true;
      Chain chain = (Chain) this.widget;
      int orientation = chain.getOrientation();
      boolean allowsGoneWidget = chain.allowsGoneWidget();
      if (orientation == 0) {
        this.start.type = DependencyNode.Type.LEFT;
        for (int i = 0; i < chain.widgetsCount; i++) {
          ConstraintWidget child = chain.widgets[i];
          // Children with visibility 8 are left out of the targets unless the chain allows them,
          // so they don't affect update's min or max.
          if (allowsGoneWidget || child.getVisibility() != 8) {
            DependencyNode edge = child.horizontalRun.start;
            edge.dependencies.add(this.start);
            this.start.targets.add(edge);
          }
        }
        addDependency(this.widget.horizontalRun.start);
        addDependency(this.widget.horizontalRun.end);
      } else if (orientation == 1) {
        this.start.type = DependencyNode.Type.RIGHT;
        for (int i = 0; i < chain.widgetsCount; i++) {
          ConstraintWidget child = chain.widgets[i];
          if (allowsGoneWidget || child.getVisibility() != 8) {
            DependencyNode edge = child.horizontalRun.end;
            edge.dependencies.add(this.start);
            this.start.targets.add(edge);
          }
        }
        addDependency(this.widget.horizontalRun.start);
        addDependency(this.widget.horizontalRun.end);
      } else if (orientation == 2) {
        this.start.type = DependencyNode.Type.TOP;
        for (int i = 0; i < chain.widgetsCount; i++) {
          ConstraintWidget child = chain.widgets[i];
          if (allowsGoneWidget || child.getVisibility() != 8) {
            DependencyNode edge = child.verticalRun.start;
            edge.dependencies.add(this.start);
            this.start.targets.add(edge);
          }
        }
        addDependency(this.widget.verticalRun.start);
        addDependency(this.widget.verticalRun.end);
      } else if (orientation == 3) {
        this.start.type = DependencyNode.Type.BOTTOM;
        for (int i = 0; i < chain.widgetsCount; i++) {
          ConstraintWidget child = chain.widgets[i];
          if (allowsGoneWidget || child.getVisibility() != 8) {
            DependencyNode edge = child.verticalRun.end;
            edge.dependencies.add(this.start);
            this.start.targets.add(edge);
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
      // Orientations 0 and 1 are horizontal, so the resolved value becomes x; every other
      // orientation writes y.
      if (orientation == 0 || orientation == 1) {
        this.widget.setX(this.start.value);
      } else {
        this.widget.setY(this.start.value);
      }
    }
  }

  @Override
  public void clear() {
    this.container = null;
    this.start.clear();
  }

  @Override
  public boolean supportsWrapComputation() {
    return false;
  }
}
