package app.core;

/** The settings node of a screen at the time it started a request, handed on to its repeats. */
public class ThemeConfig {
    public final NodeData node;

    public ThemeConfig(NodeData node) {
        this.node = node;
    }
}
