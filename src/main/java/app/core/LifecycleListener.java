/*
 * Adapter for Component.Listener whose four callbacks do nothing, so subclasses override only the
 * events they need.
 */
package app.core;

public abstract class LifecycleListener implements Component.Listener {
    @Override
    public void onStarted(Component component) {
    }

    @Override
    public void onDestroyed(Component component) {
    }

    @Override
    public void onCreated(Component component) { }

    @Override
    public void onStopped(Component component) { }

}
