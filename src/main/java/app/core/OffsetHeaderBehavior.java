/*
 * Moves a header view's vertical offset from touch drags and flings inside a CoordinatorLayout.
 * The intercept handler o decides on a down event whether a drag may start and begins velocity
 * tracking. The touch handler H turns move deltas into scroll calls and, on up, starts a fling
 * with the measured velocity. fling runs an OverScroller and posts a FlingRunnable that applies
 * its current Y each animation frame until it stops, then calls onFlingFinished. Subclasses supply
 * drag permission, ranges and the offset application itself.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class OffsetHeaderBehavior extends OffsetLayoutBehavior {
    /**
     * Id of the pointer driving the drag, or -1 when there is none.
     */
    public int activePointerId = -1;
    public Runnable flingRunnable;
    public boolean isDragging;
    public int lastTouchY;
    public OverScroller scroller;
    /**
     * Touch slop in pixels, or -1 until the first intercept call reads it from ViewConfiguration.
     */
    public int touchSlop = -1;
    public VelocityTracker velocityTracker;

    public OffsetHeaderBehavior() {
    }

    public OffsetHeaderBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Subtracts the drag delta from the current offset. For example, a delta of +10 from offset 0
     * requests -10, with i2 and i3 passed on as bounds to applyHeaderOffset.
     */
    public final int scroll(CoordinatorLayout coordinatorLayout, View view, int i, int i2, int i3) {
        return applyHeaderOffset(coordinatorLayout, view, getTopBottomOffsetForScrollingSibling() - i, i2, i3);
    }

    public abstract boolean canDragView(View view);

    public final void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    public final boolean fling(CoordinatorLayout coordinatorLayout, View view, int i, int i2, float f) {
        Runnable runnable = flingRunnable;
        // A fling still posted is cancelled so an older fling stops before the new one starts.
        if (runnable != null) {
            view.removeCallbacks(runnable);
            flingRunnable = null;
        }
        if (scroller == null) {
            scroller = new OverScroller(view.getContext());
        }
        // Flings from the current offset with the given Y velocity, bounded in Y to [i, i2], while
        // X stays at 0.
        scroller.fling(0, getTopAndBottomOffset(), 0, Math.round(f), 0, 0, i, i2);
        // If the scroller already reports no motion, the fling finishes at once instead of being
        // posted.
        if (scroller.computeScrollOffset()) {
            FlingRunnable runnable2 = new FlingRunnable(coordinatorLayout, view);
            flingRunnable = runnable2;
            view.postOnAnimation(runnable2);
            return true;
        }
        onFlingFinished(coordinatorLayout, view);
        return false;
    }

    public abstract int getMaxDragOffset(View view);

    public abstract int getScrollRangeForFling(View view);

    public abstract int getTopBottomOffsetForScrollingSibling();

    public abstract void onFlingFinished(CoordinatorLayout coordinatorLayout, View view);

    @Override
    public boolean o(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(coordinatorLayout.getContext()).getScaledTouchSlop();
        }
        // Action 2 is ACTION_MOVE; during a drag, a move farther than the touch slop from the last
        // Y makes the layout intercept.
        if (motionEvent.getActionMasked() == 2 && isDragging) {
            int pointerId = activePointerId;
            if (pointerId == -1) {
                return false;
            }
            int findPointerIndex = motionEvent.findPointerIndex(pointerId);
            if (findPointerIndex == -1) {
                return false;
            }
            int y = (int) motionEvent.getY(findPointerIndex);
            if (Math.abs(y - lastTouchY) > touchSlop) {
                lastTouchY = y;
                return true;
            }
        }
        // Action 0 is ACTION_DOWN; a drag starts only if the subclass allows it and the touch lies
        // inside the header's bounds.
        if (motionEvent.getActionMasked() == 0) {
            activePointerId = -1;
            int x = (int) motionEvent.getX();
            int y2 = (int) motionEvent.getY();
            boolean z = canDragView(view) && coordinatorLayout.isPointInChildBounds(view, x, y2);
            isDragging = z;
            if (z) {
                lastTouchY = y2;
                activePointerId = motionEvent.getPointerId(0);
                ensureVelocityTracker();
                OverScroller overScroller = scroller;
                // A touch during a running fling stops it and intercepts at once.
                if (overScroller != null && !overScroller.isFinished()) {
                    scroller.abortAnimation();
                    return true;
                }
            }
        }
        VelocityTracker velocityTracker2 = velocityTracker;
        if (velocityTracker2 == null) {
            return false;
        }
        // Each event seen while a tracker exists feeds the later velocity estimate.
        velocityTracker2.addMovement(motionEvent);
        return false;
    }

    @Override
    public boolean H(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        boolean z = false;
        float f = 0.5f;
        // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL. Only UP flings, with velocity in px per
        // second from units of 1000, and both end the drag and recycle the tracker.
        if (actionMasked == 1 || actionMasked == 3) {
            if (actionMasked == 1) {
                VelocityTracker velocityTracker2 = velocityTracker;
                if (velocityTracker2 != null) {
                    velocityTracker2.addMovement(motionEvent);
                    velocityTracker.computeCurrentVelocity(1000);
                    // The fling is bounded from minus the subclass's fling range up to 0.
                    fling(coordinatorLayout, view, -getScrollRangeForFling(view), 0, velocityTracker.getYVelocity(activePointerId));
                    z = true;
                }
            }
            isDragging = false;
            activePointerId = -1;
            VelocityTracker velocityTracker3 = velocityTracker;
            if (velocityTracker3 != null) {
                velocityTracker3.recycle();
                velocityTracker = null;
            }
        } else if (actionMasked == 2) {
            int findPointerIndex2 = motionEvent.findPointerIndex(activePointerId);
            if (findPointerIndex2 == -1) {
                return false;
            }
            int y = (int) motionEvent.getY(findPointerIndex2);
            // The delta is positive when the finger moves up; for example, lastTouchY 300 to y 280
            // gives 20, and the drag is bounded to [getMaxDragOffset(view), 0].
            int i = lastTouchY - y;
            lastTouchY = y;
            scroll(coordinatorLayout, view, i, getMaxDragOffset(view), 0);
        } else if (actionMasked == 6) {
            // Another pointer takes over the drag when one is lifted.
            int newIndex = motionEvent.getActionIndex() == 0 ? 1 : 0;
            activePointerId = motionEvent.getPointerId(newIndex);
            // Action 6 is ACTION_POINTER_UP. Adding 0.5 before the int cast rounds a non-negative
            // Y to the nearest pixel, so 120.6 becomes 121.
            lastTouchY = (int) (motionEvent.getY(newIndex) + f);
        }
        VelocityTracker velocityTracker4 = velocityTracker;
        if (velocityTracker4 == null) {
            // Returns true while dragging, or when UP has just started a fling, so the layout
            // keeps consuming the gesture.
            return isDragging || z;
        }
        velocityTracker4.addMovement(motionEvent);
        return isDragging || z;
    }

    public int setHeaderTopBottomOffset(CoordinatorLayout coordinatorLayout, View view, int i) {
        // Passes unbounded limits, so flings get only the clamping applyHeaderOffset does itself.
        return applyHeaderOffset(coordinatorLayout, view, i, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public abstract int applyHeaderOffset(CoordinatorLayout coordinatorLayout, View view, int i, int i2, int i3);

    /**
     * An inner class, so each frame reads the behavior's current scroller; it keeps the layout and
     * view the fling was created for.
     */
    public class FlingRunnable implements Runnable {
        public final CoordinatorLayout layout;
        public final View view;

        public FlingRunnable(CoordinatorLayout coordinatorLayout, View view2) {
            this.layout = coordinatorLayout;
            this.view = view2;
        }

        @Override
        public void run() {
            OverScroller overScroller;
            View view2 = this.view;
            // Each run applies the scroller's current Y and hands itself to postOnAnimation until the
            // scroller stops, then calls onFlingFinished.
            if (view2 != null && (overScroller = OffsetHeaderBehavior.this.scroller) != null) {
                if (overScroller.computeScrollOffset()) {
                    OffsetHeaderBehavior.this.setHeaderTopBottomOffset(this.layout, this.view, OffsetHeaderBehavior.this.scroller.getCurrY());
                    this.view.postOnAnimation(this);
                    return;
                }
                OffsetHeaderBehavior.this.onFlingFinished(this.layout, view2);
            }
        }
    }
}
