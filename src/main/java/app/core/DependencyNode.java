package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * One position (an edge) or size in the layout solver. It takes its value from the nodes it
 * targets plus a margin, or leaves that to its run; once resolved it tells its dependencies.
 */
public class DependencyNode implements Dependency {

    public enum Type {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM
    }

    public final WidgetRun run;
    public Type type;
    /** The nodes this one is placed from. */
    public final List<DependencyNode> targets = new ArrayList<>();
    /** What is told when this node is resolved. */
    public final List<Dependency> dependencies = new ArrayList<>();
    public int margin;
    /** With a margin dependency the margin is marginFactor times its value. */
    public int marginFactor = 1;
    public DimensionDependency marginDependency;
    public int value;
    public boolean resolved;
    public boolean readyToSolve;
    /** When set, the run computes this node's value in its update. */
    public boolean delegateToWidgetRun;

    public DependencyNode(WidgetRun run) {
        this.run = run;
    }

    /** Sets the value once and tells the dependencies. */
    public void resolve(int value) {
        if (resolved) {
            return;
        }
        this.resolved = true;
        this.value = value;
        for (Dependency dependency : new ArrayList<>(dependencies)) {
            dependency.update(this);
        }
    }

    /** Called when a target is resolved: once all are, this node is placed from the first one. */
    @Override
    public void update(Dependency node) {
        for (DependencyNode target : targets) {
            if (!target.resolved) {
                return;
            }
        }
        if (marginDependency != null && !marginDependency.resolved) {
            return;
        }
        readyToSolve = true;
        if (delegateToWidgetRun) {
            run.update(this);
            return;
        }
        if (!resolved && !targets.isEmpty()) {
            int offset = marginDependency != null ? marginFactor * marginDependency.value : margin;
            resolve(targets.get(0).value + offset);
        }
    }

    public void clear() {
        targets.clear();
        dependencies.clear();
        resolved = false;
        readyToSolve = false;
        value = 0;
    }
}
