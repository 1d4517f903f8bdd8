package app.core;

import android.view.View;

/**
 * Simple adapter for ViewCallbacks that provides default empty implementations.
 * Subclasses can override only the methods they need.
 */
public abstract class SimpleViewListener implements ViewCallbacks {

    /**
     * Both callbacks are no-ops, so subclasses override only what they need.
     */
    @Override
    public void onViewAttached(View view) {
        // Default: do nothing
    }

    @Override
    public void onViewUpdated(View view) {
        // Default: do nothing
    }
}
