/*
 * Turns a drag or long press on a source view into touches delivered to a popup's list. On
 * ACTION_DOWN it posts two delayed tasks: one stops the parent from intercepting, the other tries
 * to start forwarding. Forwarding starts when the active pointer moves outside the slop-widened
 * bounds or when the long-press task succeeds, and the source view then receives a synthetic
 * cancel. While forwarding, onTouch copies each event, shifts it from source-view to popup-list
 * coordinates through screen positions, and hands it to the list until the gesture ends or the
 * list refuses it.
 */
package app.core;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public abstract class ForwardingTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
    /**
     * Pointer id captured on ACTION_DOWN; only this pointer's moves are checked and it is passed
     * with forwarded events. Detaching sets it to -1.
     */
    public int activePointerId;
    /**
     * Both tasks are created lazily on the first ACTION_DOWN and then reused, so either may be
     * null before that.
     */
    public Runnable disallowTask;
    /**
     * True while events go to the popup instead of the source view; onTouch reads and writes it,
     * and detaching resets it.
     */
    public boolean forwarding;
    public Runnable longPressTask;
    public final int longPressTimeout;
    /**
     * Scratch buffer shared by offsetToScreen and offsetFromScreen, so each call overwrites the
     * previous location.
     */
    public final int[] screenLocation = new int[2];
    public final float touchSlop;
    public final int tapTimeout;
    public final View view;


    public ForwardingTouchListener(View view) {
        this.view = view;
        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getTapTimeout();
        // Midpoint of the tap and long-press timeouts: with 100 ms and 500 ms the long-press task
        // fires after 300 ms.
        longPressTimeout = (tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
    }

    /**
     * Returns whether the point lies within the view's bounds, widened by the given slop.
     */
    public static boolean isInsideView(View view, float x, float y, float touchSlop) {

        // Coordinates are in the view's own space; with width 100 and slop 8, x from -8 up to but
        // below 108 counts as inside, and y is checked the same way against the height.
        if (x >= -touchSlop && y >= -touchSlop) {

            int width = view.getRight() - view.getLeft();

            if (x < width + touchSlop && y < (view.getBottom() - view.getTop()) + touchSlop) {
                return true;
            }
        }

        return false;
    }

    public final void cancelPendingCallbacks() {

        // The null checks cover the time before the first ACTION_DOWN creates the tasks.
        Runnable runnable = this.longPressTask;
        if (runnable != null) {

            this.view.removeCallbacks(runnable);
        }

        runnable = this.disallowTask;
        if (runnable != null) {

            view.removeCallbacks(runnable);
        }
    }

    public abstract ListPopup getPopup();

    public abstract boolean canForward();

    public boolean dismissPopup() {

        ListPopup listPopup = getPopup();

        if (listPopup != null && listPopup.isShowing()) {

            listPopup.dismiss();
        }

        // As written this returns true whether or not a popup was showing, so onTouch stops
        // forwarding whenever onPopupTouch declines an event.
        return true;
    }



    /**
     * Runs after the long-press delay: starts forwarding and cancels the source view's own touch handling.
     */
    public void forwardCancelEvent() {

        cancelPendingCallbacks();

        View view = this.view;

        // Proceeds only for an enabled, non-long-clickable view whose subclass allows forwarding;
        // otherwise nothing changes.
        if (view.isEnabled() && !view.isLongClickable() && canForward()) {

            view.getParent().requestDisallowInterceptTouchEvent(true);

            long now = SystemClock.uptimeMillis();

            // Action 3 is ACTION_CANCEL, which tells the source view to drop its own press
            // handling for this gesture.
            MotionEvent motionEvent = MotionEvent.obtain(now, now, 3, 0.0F, 0.0F, 0);

            this.view.onTouchEvent(motionEvent);

            motionEvent.recycle();

            this.forwarding = true;
        }
    }

    public final boolean onPopupTouch(MotionEvent event) {

        View view = this.view;

        ListPopup listPopup = getPopup();

        if (listPopup != null && listPopup.isShowing()) {

            PopupView popupView = (PopupView) listPopup.getListView();

            if (popupView != null &&
                    popupView.isShown()) {


                // A history-free copy is shifted and sent, so the caller's event keeps its
                // original coordinates.
                MotionEvent motionEvent =
                        MotionEvent.obtainNoHistory(event);


                // Coordinates go from source-view space to screen space and then into the list's
                // space; both calls reuse screenLocation, so this order is required.
                offsetToScreen(view, motionEvent);

                offsetFromScreen(popupView, motionEvent);


                boolean onTouched = popupView.onForwardedEvent(motionEvent, this.activePointerId);


                motionEvent.recycle();

                int touchAction = event.getActionMasked();


                // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL; returning false for them ends
                // forwarding even when the list consumed the event.
                if (onTouched && (touchAction != 1 && touchAction != 3)) {

                    return true;
                }
            }
        }

        return false;
    }

    public final boolean handleViewTouch(MotionEvent event) {

        View view = this.view;
        if (!view.isEnabled()) {

            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Records the first pointer so that later moves are looked up by id, not by index.
                this.activePointerId = event.getPointerId(0);

                if (this.disallowTask == null) {

                    this.disallowTask = new DisallowInterceptTask();
                }

                // Each down re-posts the same task objects; ACTION_UP or ACTION_CANCEL removes
                // them before they fire.
                view.postDelayed(this.disallowTask, this.tapTimeout);

                if (this.longPressTask == null) {

                    this.longPressTask = new LongPressTask();
                }

                view.postDelayed(this.longPressTask, this.longPressTimeout);

                return false;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {

                cancelPendingCallbacks();

                return false;
            }

            case MotionEvent.ACTION_MOVE: {

                int actId = this.activePointerId;
                // findPointerIndex returns -1 when that pointer is not in the event, and such
                // moves are ignored.
                int i = event.findPointerIndex(actId);

                if (i >= 0) {

                    float x = event.getX(i);
                    float y = event.getY(i);

                    // Dragging out of the slop-widened bounds is the trigger: pending tasks are
                    // dropped, the parent is told not to intercept, and true asks onTouch to start
                    // forwarding.
                    if (!isInsideView(view, x, y, this.touchSlop)) {

                        cancelPendingCallbacks();

                        view.getParent().requestDisallowInterceptTouchEvent(true);

                        return true;
                    }
                }
                return false;
            }
            default: {

                return false;
            }
        }
    }

    /**
     * Both offset helpers always return true; offsetToScreen adds the view's screen position and
     * offsetFromScreen subtracts it.
     */
    public final boolean offsetToScreen(View view, MotionEvent event) {

        int[] locationArray = this.screenLocation;
        view.getLocationOnScreen(locationArray);

        event.offsetLocation(locationArray[0], locationArray[1]);

        return true;
    }

    public final boolean offsetFromScreen(View view, MotionEvent event) {

        int[] locationArray = this.screenLocation;
        view.getLocationOnScreen(locationArray);

        event.offsetLocation(-locationArray[0], -locationArray[1]);

        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        boolean forwarded;

        boolean prevForwarding = this.forwarding;

        if (prevForwarding) {

            // While forwarding, it continues only as long as the popup list keeps accepting
            // events.
            if (onPopupTouch(event) || !dismissPopup()) {

                forwarded = true;
            } else {

                forwarded = false;
            }
        } else {

            // canForward is checked again here, after handleViewTouch reports a drag outside the
            // view.
            if (handleViewTouch(event) &&
                    canForward()) {

                forwarded = true;
            } else {

                forwarded = false;
            }

            // Forwarding has just started: send a cancel event so the
            // source view stops handling this gesture itself.
            if (forwarded) {

                long eventTime = SystemClock.uptimeMillis();

                MotionEvent motionEvent = MotionEvent.obtain(
                        eventTime, eventTime, 3, 0.0f, 0.0f, 0);

                this.view.onTouchEvent(motionEvent);

                motionEvent.recycle();
            }
        }

        this.forwarding = forwarded;

        // Also true for the event that ends forwarding, so that event is consumed rather than
        // passed on to the source view.
        return forwarded || prevForwarding;
    }

    @Override
    public void onViewAttachedToWindow(View view) {


    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Detaching ends any forwarding and clears the pointer; only the disallow task is removed
        // here.
        forwarding = false;
        activePointerId = -1;
        Runnable runnable = disallowTask;
        if (runnable != null) {
            this.view.removeCallbacks(runnable);
        }
    }

    public class DisallowInterceptTask implements Runnable {


        @Override
        public void run() {
            // getParent returns null when the view has no parent, and then nothing is requested.
            final ViewParent parent = view.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    public class LongPressTask implements Runnable {

        @Override
        public void run() {


            // Fires after longPressTimeout unless an up, a cancel or an outside drag removed it
            // first.
            forwardCancelEvent();
        }
    }
}
