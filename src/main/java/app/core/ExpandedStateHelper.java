/*
 * Holds an expanded flag and a component id for a view, saving them to a Bundle and restoring them
 * from one. When the restored state is expanded, it notifies a CoordinatorLayout parent. saveState
 * and restoreState use the same two keys, so a bundle from one feeds the other.
 */
package app.core;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ExpandedStateHelper {
    public boolean expanded = false;
    public int expandedComponentId = 0;
    public final View view;

    public ExpandedStateHelper(ExpandableComponent wd) {
        // The component must itself be a View, or this cast fails.
        this.view = (View) wd;
    }

    public final void notifyParentLayout() {
        ViewParent parent = this.view.getParent();
        // Only a CoordinatorLayout parent is notified; any other parent is left alone.
        if (parent instanceof CoordinatorLayout) {
            ((CoordinatorLayout) parent).f(this.view);
        }
    }

    public int getExpandedComponentId() {
        return this.expandedComponentId;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void restoreState(Bundle bundle) {
        // Missing keys default to not expanded and id 0.
        this.expanded = bundle.getBoolean("expanded", false);
        this.expandedComponentId = bundle.getInt("expandedComponentIdHint", 0);
        if (this.expanded) {
            this.notifyParentLayout();
        }

    }

    public Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("expanded", this.expanded);
        bundle.putInt("expandedComponentIdHint", this.expandedComponentId);
        return bundle;
    }

    public void setExpandedComponentId(int expandedComponentId) {
        this.expandedComponentId = expandedComponentId;
    }
}
