/*
 * Keeps a view shifted by chosen top and left offsets, measured from its position at the last
 * captureLayout. captureLayout must run after layout, before offsets are applied; the setters
 * store a new offset and reapply it.
 */
package app.core;

import android.view.View;

public class ViewOffsetHelper {

    public final View view;

    public int layoutTop;
    public int layoutLeft;
    public int topOffset;
    public int leftOffset;

    public boolean verticalOffsetEnabled = true;
    public boolean horizontalOffsetEnabled = true;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public void applyOffsets() {
        // Moves only by the difference between the wanted offset and the current shift. Example:
        // layoutTop 100, current top 110 and topOffset 25 move the view by 15, to 125.
        ViewOffsets.offsetTopAndBottom(view, topOffset - (view.getTop() - layoutTop));
        ViewOffsets.offsetLeftAndRight(view, leftOffset - (view.getLeft() - layoutLeft));
    }

    public void captureLayout() {
        layoutTop = view.getTop();
        layoutLeft = view.getLeft();
    }

    public boolean setTopOffset(int offset) {
        // Returns true only when vertical offsets are enabled and the value actually changes;
        // otherwise the view is left alone.
        if (verticalOffsetEnabled && topOffset != offset) {
            topOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public boolean setLeftOffset(int offset) {
        if (horizontalOffsetEnabled && leftOffset != offset) {
            leftOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public int getTopOffset() {
        return topOffset;
    }
}
