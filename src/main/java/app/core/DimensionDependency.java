package app.core;

/**
 * The size node of a run; wrapValue is the size the content asks for.
 */
public class DimensionDependency extends DependencyNode {
    public int wrapValue;

    public DimensionDependency(WidgetRun run) {
        super(run);
    }
}
