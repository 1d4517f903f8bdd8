package app.core;

/**
 * Adds no behavior and only passes the WidgetRun to DependencyNode.
 */
public class ProxyHolder extends DependencyNode {
    public ProxyHolder(WidgetRun proxy) {
        super(proxy);
    }
}
