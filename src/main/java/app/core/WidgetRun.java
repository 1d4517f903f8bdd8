/*
 * Base for solving one widget's layout in one direction. It holds start and end DependencyNodes,
 * plus a DimensionDependency named horizontalRun that carries the size. Subclasses implement
 * update, clear, apply and applyToWidget. The shared helpers link nodes with margins, find the
 * node an anchor attaches to, and clamp sizes against the widget's fields. They also resolve a
 * biased position between two resolved targets, or a match-constraint size from the parent, the
 * wrap value or the other direction.
 */
package app.core;

public abstract class WidgetRun implements Dependency {

    /**
     * resolveMatchConstraint reads this value: 0, 1, 2 and 3 each pick a branch there, and any
     * other value resolves nothing.
     */
    public int dimensionBehaviour;
    public FlexItem container;
    /**
     * This is the size node of this run. getResolvedValue and both resolve methods read or write
     * its value.
     */
    public DimensionDependency horizontalRun = new DimensionDependency(this);
    public int matchCount = 0;
    public int orientation = 0;
    public ConstraintWidget.DimensionBehaviour dimensionType;
    public ConstraintWidget widget;
    public boolean resolved = false;
    public DependencyNode start = new DependencyNode(this);
    public DependencyNode end = new DependencyNode(this);
    public Alignment alignment = Alignment.NONE;

    public WidgetRun(ConstraintWidget widget) {
        this.widget = widget;
    }

    @Override
    public abstract void update(Dependency dependency);

    public abstract void clear();

    public abstract void applyToWidget();

    public abstract void apply();

    public abstract boolean supportsWrapComputation();

    public final int clampDimension(int size, int orientation) {
        // For orientation 0 the method reads widget.A and widget.z; for any other orientation it
        // reads widget.D and widget.C.
        int i = orientation == 0 ? this.widget.A : this.widget.D;
        int max = 0;
        if (orientation == 0) {
            max = Math.max(this.widget.z, size);
            // When the first field is positive, the result is min(field, size); otherwise it is
            // max(second field, size). For example, A = 100 and size = 150 give 100, while A = 0,
            // z = 20 and size = 10 give 20.
            if (i > 0) {
                max = Math.min(i, size);
            }
            if (max != size) {
                size = max;
            }
        } else {
            max = Math.max(this.widget.C, size);
            if (i > 0) {
                max = Math.min(i, size);
            }
            if (max != size) {
                size = max;
            }
        }

        return size;
    }

    public final void connectBarrier(DependencyNode source, DependencyNode target, int margin, DimensionDependency barrier) {
        // source lists both the target and this run's size node as targets, and it keeps the
        // barrier with a margin factor. Both target and barrier record source as a dependency.
        source.targets.add(target);
        source.targets.add(horizontalRun);
        source.marginFactor = margin;
        source.marginDependency = barrier;
        target.dependencies.add(source);
        barrier.dependencies.add(source);
    }

    public final void connectDirect(DependencyNode source, DependencyNode target, int margin) {
        // Links source to target with a fixed margin, and records the reverse link in
        // target.dependencies.
        source.targets.add(target);
        source.margin = margin;
        target.dependencies.add(source);
    }

    /**
     * Returns null when the anchor is unconnected. LEFT and RIGHT go through widget.horizontalRun,
     * and TOP, BOTTOM and BASELINE go through widget.verticalRun, whatever this run's orientation.
     */
    public final DependencyNode getTarget(ConstraintAnchor anchor) {
        ConstraintAnchor constraintAnchor = anchor.f;
        if (constraintAnchor == null) {
            return null;
        } else {
            ConstraintWidget widget = constraintAnchor.d;
            switch (constraintAnchor.e) {
                case LEFT:
                    return widget.horizontalRun.start;
                case RIGHT:
                    return widget.horizontalRun.end;
                case TOP:
                    return widget.verticalRun.start;
                case BASELINE:
                    return widget.verticalRun.baseline;
                case BOTTOM:
                    return widget.verticalRun.end;
                default:
                    return null;
            }
        }
    }

    public final DependencyNode getTargetNode(ConstraintAnchor anchor, int orientation) {
        // Unlike getTarget, this picks the run by the orientation argument: LEFT and TOP map to
        // its start, and RIGHT and BOTTOM to its end. Any other anchor type, including BASELINE,
        // gives null.
        ConstraintAnchor opposite = anchor.f;
        if (opposite != null) {
            ConstraintWidget targetWidget = opposite.d;
            WidgetRun targetRun = null;
            if (orientation == 0) {
                targetRun = targetWidget.horizontalRun;
            } else {
                targetRun = targetWidget.verticalRun;
            }

            switch (opposite.e) {
                case LEFT:
                case TOP:
                    return targetRun.start;
                case RIGHT:
                case BOTTOM:
                    return targetRun.end;
                default:
                    return null;
            }
        } else {
            return null;
        }
    }

    public long getResolvedValue() {
        // Gives 0 until the size node is resolved.
        return this.horizontalRun.resolved ? (long) this.horizontalRun.value : 0L;
    }

    /**
     * An empty hook by default.
     */
    public void onAfterResolve(Dependency dependency) {
    }

    /**
     * An empty hook by default.
     */
    public void onBeforeResolve(Dependency dependency) {
    }

    public void resolveCenteredPosition(Dependency dependency, ConstraintAnchor startAnchor, ConstraintAnchor endAnchor, int orientation) {
        DependencyNode startTarget = this.getTarget(startAnchor);
        DependencyNode endTarget = this.getTarget(endAnchor);
        // Nothing happens until both targets are resolved.
        if (startTarget.resolved && endTarget.resolved) {
            int startPosition = startTarget.value + startAnchor.f();
            int endPosition = endTarget.value - endAnchor.f();
            // For example, targets at 0 and 200, each with an anchor value of 10, give
            // startPosition 10, endPosition 190 and distance 180.
            int distance = endPosition - startPosition;
            // A match-constraint size that is still open is worked out first from the available
            // distance.
            if (!this.horizontalRun.resolved && this.dimensionType == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                this.resolveMatchConstraint(orientation, distance);
            }

            DimensionDependency dimension = this.horizontalRun;
            if (dimension.resolved) {
                // When the size fills the distance exactly, both ends sit on the targets and no
                // bias is applied.
                if (dimension.value == distance) {
                    this.start.resolve(startPosition);
                    this.end.resolve(endPosition);
                    return;
                }

                float bias = orientation == 0 ? this.widget.y() : this.widget.R();
                // Both ends attached to the same node: center between them
                if (startTarget == endTarget) {
                    startPosition = startTarget.value;
                    endPosition = endTarget.value;
                    bias = 0.5F;
                }

                // Continuing the example with a size of 100 and a bias of 0.5: freeSpace is 80,
                // start becomes (int)(10 + 0.5 + 40) = 50, and end becomes 150.
                int freeSpace = endPosition - startPosition - this.horizontalRun.value;
                this.start.resolve((int) ((float) startPosition + 0.5F + (float) freeSpace * bias));
                this.end.resolve(this.start.value + this.horizontalRun.value);
            }
        }
    }

    public final void resolveMatchConstraint(int orientation, int size) {
        int behaviour = this.dimensionBehaviour;
        // Behaviour 0 resolves the size to the given size, clamped.
        if (behaviour != 0) {
            if (behaviour != 1) {
                if (behaviour == 2) {
                    ConstraintWidget parent = this.widget.K();
                    if (parent != null) {
                        DependencyNode dep;
                        if (orientation == 0) {
                            // Behaviour 2 waits until the parent's size node in the same
                            // orientation is resolved.
                            dep = parent.horizontalRun.horizontalRun;
                        } else {
                            dep = parent.verticalRun.horizontalRun;
                        }

                        if (dep.resolved) {
                            float percent;
                            if (orientation == 0) {
                                percent = this.widget.B;
                            } else {
                                percent = this.widget.E;
                            }

                            // The parent size is scaled by widget.B or widget.E and rounded. For
                            // example, 300 × 0.5 gives 150, which is then clamped.
                            int value = (int) (dep.value * percent + 0.5F);
                            this.horizontalRun.resolve(this.clampDimension(value, orientation));
                        }
                    }
                } else if (behaviour == 3) {
                    ConstraintWidget owner = this.widget;
                    WidgetRun run = owner.horizontalRun;
                    ConstraintWidget.DimensionBehaviour runType = run.dimensionType;
                    ConstraintWidget.DimensionBehaviour matchConstraint = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
                    // Both directions depend on each other, nothing can be resolved here
                    if (runType == matchConstraint && run.dimensionBehaviour == 3) {
                        WidgetRun otherRun = owner.verticalRun;
                        if (otherRun.dimensionType == matchConstraint && otherRun.dimensionBehaviour == 3) {
                            return;
                        }
                    }

                    // Orientation 0 reads its size from owner.verticalRun, and every other orientation
                    // reads it from owner.horizontalRun.
                    if (orientation == 0) {
                        run = owner.verticalRun;
                    }

                    if (run.horizontalRun.resolved) {
                        float ratio = owner.v();
                        int value;
                        if (orientation == 1) {
                            // For example, with v() = 2 and another size of 100, orientation 1
                            // gives 50 and orientation 0 gives 200.
                            value = (int) (run.horizontalRun.value / ratio + 0.5F);
                        } else {
                            value = (int) (ratio * run.horizontalRun.value + 0.5F);
                        }

                        this.horizontalRun.resolve(value);
                    }
                }
            } else {
                DimensionDependency node = this.horizontalRun;
                // Behaviour 1 reuses orientation to hold the clamped wrap value, then takes the
                // smaller of that and size. For example, a wrap of 120 and a size of 100 give 100.
                orientation = this.clampDimension(node.wrapValue, orientation);
                node.resolve(Math.min(orientation, size));
            }
        } else {
            this.horizontalRun.resolve(this.clampDimension(size, orientation));
        }
    }

    public boolean isResolved() {
        return resolved;
    }

    public enum Alignment {
        NONE,
        START,
        END,
        CENTER;

        public static Alignment[] list() {
            // Builds a new array on every call, in declaration order.
            return new Alignment[]{NONE, START, END, CENTER};
        }
    }
}
