package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Horizontal side-sheet geometry behind vertical-named hooks. The "top" and "bottom" margins both
 * use leftMargin, and the parent "height" is the coordinator's left edge.
 */
public final class SideSheetDragCallback extends HeaderOffsetDelegate {

    public final SideSheetBehavior sheetBehavior;

    public SideSheetDragCallback(SideSheetBehavior sheetBehavior) {

        this.sheetBehavior = sheetBehavior;
    }

    /**
     * @return the left margin of the given layout params
     */
    @Override
    public int getTopMargin(ViewGroup.MarginLayoutParams MarginLayoutParams) {

        return MarginLayoutParams.leftMargin;
    }

    /**
     * Calculates how far the given offset lies between the maximum and the minimum offset
     *
     * @param sheetOffset the sheet's offset
     * @return the fraction of the way from the maximum to the minimum offset
     */
    @Override
    public float getFractionForOffset(int sheetOffset) {

        float maxOffset = getMaxOffset();
        // For example, a max of -100, a min of 0 and an offset of -50 give 0.5. When min equals
        // max, the float division gives NaN or infinity.
        return (sheetOffset - maxOffset) / (getMinOffset() - maxOffset);
    }

    /**
     * @return the left margin of the given layout params
     */
    @Override
    public int getBottomMargin(ViewGroup.MarginLayoutParams MarginLayoutParams) {

        return MarginLayoutParams.leftMargin;
    }

    /**
     * @return the minimum offset of the sheet, never below 0
     */
    @Override
    public int getMinOffset() {

        // Clamped so a negative sum yields 0.
        return Math.max(0, sheetBehavior.m0() + sheetBehavior.k0());
    }

    /**
     * @return the maximum offset of the sheet
     */
    @Override
    public int getMaxOffset() {

        return -sheetBehavior.d0() - sheetBehavior.k0();
    }

    @Override
    public int getScrollRange() {

        return sheetBehavior.k0();
    }

    @Override
    public int getCurrentOffset() {

        return -sheetBehavior.d0();
    }

    /**
     * Calculates the offset of a child from its right edge
     */
    @Override
    public int getChildOffset(View view) {

        return view.getRight() + sheetBehavior.k0();
    }

    /**
     * @return the left edge of the given coordinator
     */
    @Override
    public int getParentHeight(CoordinatorLayout coordinatorLayout) {

        return coordinatorLayout.getLeft();
    }

    @Override
    public int getDefaultOffset() {

        // Fixed value; it does not depend on the behavior's state.
        return 1;
    }

    /**
     * @return whether or not the velocity is positive
     */
    @Override
    public boolean isFlingUp(float xy) {

        // Any positive velocity counts, with no threshold.
        return xy > 0;
    }

    /**
     * @return whether the view's right edge lies before the middle of the offset range
     */
    @Override
    public boolean canDragView(View sheetView) {

        // The halving is integer division. For example, a min of 0 and a max of -200 give 100.
        return sheetView.getRight() < (getMinOffset() - getMaxOffset()) / 2;
    }

    @Override
    public boolean shouldFling(float xVelocity, float yVelocity) {
        // Flings only for horizontal swipes whose speed exceeds the behavior's o0() value.
        return SwipeUtils.isHorizontalSwipe(xVelocity, yVelocity) && Math.abs(xVelocity) > sheetBehavior.o0();
    }

    @Override
    public boolean canFlingView(View view, float xVelocity) {

        return Math.abs(view.getLeft() + (xVelocity * sheetBehavior.i0())) > sheetBehavior.j0();
    }

    /**
     * Sets the given margin as the view's left margin
     */
    @Override
    public void setTopMargin(ViewGroup.MarginLayoutParams MarginLayoutParams, int topMargin) {

        MarginLayoutParams.leftMargin = topMargin;
    }

    /**
     * Sets the left margin when the given value does not exceed the behavior's limit
     */
    @Override
    public void setVerticalMargins(ViewGroup.MarginLayoutParams MarginLayoutParams, int topMargin, int bottomMargin) {

        if (topMargin <= sheetBehavior.n0()) {
            MarginLayoutParams.leftMargin = bottomMargin;
        }
    }
}
