// Stand-in for com.google.android.material.sidesheet.SideSheetBehavior (Material Components, not on
// Maven Central): only the measures that the app's side-sheet callback reads, under the short
// names it calls them by.
package com.google.android.material.sidesheet;

import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The behaviour of a sheet that slides in from the side of a CoordinatorLayout. Laying the sheet
 * out records its width, its margin from the layout's edge and that edge, which the callback
 * turns into the sheet's offsets; the fling and hide thresholds come from the view configuration
 * and the sheet's width.
 */
public class SideSheetBehavior extends CoordinatorLayout.Behavior {
    /** The friction that a fling's velocity is scaled by to see how far the sheet would travel. */
    public static final float HIDE_FRICTION = 0.1f;

    public int childWidth;
    public int innerMargin;
    public int parentInnerEdge;
    public int velocityThreshold;

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.H(child, layoutDirection);
        childWidth = child.getWidth();
        ViewGroup.LayoutParams params = child.getLayoutParams();
        innerMargin = params instanceof ViewGroup.MarginLayoutParams
                ? ((ViewGroup.MarginLayoutParams) params).leftMargin : 0;
        parentInnerEdge = parent.getLeft();
        velocityThreshold = ViewConfiguration.get(child.getContext()).getScaledMinimumFlingVelocity();
        return true;
    }

    /** The sheet's width. */
    public int d0() {
        return childWidth;
    }

    /** The friction a fling is scaled by. */
    public float i0() {
        return HIDE_FRICTION;
    }

    /** How far the sheet must travel before it hides: half its width. */
    public int j0() {
        return childWidth / 2;
    }

    /** The sheet's margin from the layout's edge. */
    public int k0() {
        return innerMargin;
    }

    /** The layout's inner edge that the sheet is laid out against. */
    public int m0() {
        return parentInnerEdge;
    }

    /** The largest margin the sheet may be given: its width. */
    public int n0() {
        return childWidth;
    }

    /** The velocity above which a swipe counts as a fling. */
    public int o0() {
        return velocityThreshold;
    }
}
