/*
 * Listener interface notified when a view attaches, detaches, or updates.
 */
package app.core;

import android.view.View;

public interface ViewCallbacks {
    void onViewAttached(View p1);

    void onViewDetached(View p1);

    void onViewUpdated(View p1);
}
