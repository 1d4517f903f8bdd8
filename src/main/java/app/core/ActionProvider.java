/*
 * Abstract base for a menu item's action provider. Subclasses create the action view, fill any
 * submenu and report visibility, while this class keeps the context and the callback and
 * visibility listener they notify. setCallback stores its argument directly, but storing a
 * visibility listener is left to each subclass.
 */
package app.core;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public abstract class ActionProvider {

    public Callback callback;
    public VisibilityListener visibilityListener;
    public final Context context;

    public ActionProvider(final Context context) {
        this.context = context;
    }

    public abstract boolean hasSubMenu();

    public abstract boolean isDefaultActionEnabled();

    public abstract boolean isVisible();

    public abstract View onCreateActionView(final MenuItem p0);

    public abstract boolean overridesItemVisibility();

    public abstract void onPrepareSubMenu(final SubMenu p0);

    /**
     * Drops both the callback and the visibility listener, so this provider no longer holds either
     * object.
     */
    public void reset() {
        this.callback = null;
        this.visibilityListener = null;
    }

    public void setCallback(final Callback callback) {
        this.callback = callback;
    }

    public abstract void setVisibilityListener(final VisibilityListener p0);

    public interface Callback {
    }

    public interface VisibilityListener {
        void onActionProviderVisibilityChanged(final boolean p0);
    }
}
