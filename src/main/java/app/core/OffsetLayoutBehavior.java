package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Behavior that lays a view out and then applies the offsets kept for it.
 */
public abstract class OffsetLayoutBehavior extends CoordinatorLayout.Behavior {

    public ViewOffsetHelper viewOffsetHelper;
    /**
     * Offsets requested before layout are held here, applied on the next layout, then reset to 0.
     */
    public int tempTopBottomOffset = 0;
    public int tempLeftRightOffset = 0;

    public OffsetLayoutBehavior() {}

    public OffsetLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return The top offset of the contained {@link ViewOffsetHelper}, or
     *      0 if it is null.
     */
    public int getTopAndBottomOffset() {
        return viewOffsetHelper != null ? viewOffsetHelper.getTopOffset() : 0;
    }

    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // First let lay the child out
        parent.H(child, layoutDirection);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);

        if (viewOffsetHelper == null) {
            // Created on the first layout for the child and reused afterwards.
            viewOffsetHelper = new ViewOffsetHelper(child);
        }
        // The laid-out position is captured first so offsets apply relative to it.
        viewOffsetHelper.captureLayout();
        viewOffsetHelper.applyOffsets();
        // A pending offset of 0 cannot be told apart from none and is not applied.
        if (tempTopBottomOffset != 0) {
            viewOffsetHelper.setTopOffset(tempTopBottomOffset);
            tempTopBottomOffset = 0;
        }
        if (tempLeftRightOffset != 0) {
            viewOffsetHelper.setLeftOffset(tempLeftRightOffset);
            tempLeftRightOffset = 0;
        }

        // Returning true tells the parent the child was laid out here.
        return true;
    }
}
