package app.core;

/**
 * Adds no behavior and only passes the WidgetRun to Barrier.
 */
public class ProxyHolder extends Barrier {
    public ProxyHolder(WidgetRun proxy) {
        super(proxy);
    }
}
