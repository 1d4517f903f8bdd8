package app.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * The list of a popup that takes the touch events that ForwardingTouchListener forwards to it:
 * the item under the finger is pressed and selected, and lifting the finger on it clicks it.
 */
public class PopupView extends ListView {
    public View pressedChild;

    public PopupView(Context context) {
        super(context);
    }

    /**
     * Handles one forwarded event, in this list's coordinates; false ends the forwarding.
     */
    public boolean onForwardedEvent(MotionEvent event, int activePointerId) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL) {
            clearPressedItem();
            return false;
        }
        int index = event.findPointerIndex(activePointerId);
        if (index < 0) {
            clearPressedItem();
            return false;
        }
        int position = pointToPosition((int) event.getX(index), (int) event.getY(index));
        if (position == INVALID_POSITION) {
            // Outside the items: nothing is pressed, the gesture goes on until it ends.
            clearPressedItem();
            return action != MotionEvent.ACTION_UP;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child != pressedChild) {
            clearPressedItem();
            pressedChild = child;
            child.setPressed(true);
        }
        setSelection(position);
        if (action == MotionEvent.ACTION_UP) {
            performItemClick(child, position, getItemIdAtPosition(position));
            clearPressedItem();
        }
        return true;
    }

    public void clearPressedItem() {
        if (pressedChild != null) {
            pressedChild.setPressed(false);
            pressedChild = null;
        }
    }
}
