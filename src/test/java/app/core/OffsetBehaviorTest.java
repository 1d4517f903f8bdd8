package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OffsetBehaviorTest {

    /** A header that can be dragged up by at most 60 pixels and not below where it was laid out. */
    static class Header extends OffsetHeaderBehavior {
        @Override public boolean canDragView(View view) { return true; }
        @Override public int getMaxDragOffset(View view) { return -60; }
        @Override public int getScrollRangeForFling(View view) { return 60; }
        @Override public int getTopBottomOffsetForScrollingSibling() { return getTopAndBottomOffset(); }
        @Override public void onFlingFinished(CoordinatorLayout coordinatorLayout, View view) { }

        @Override
        public int applyHeaderOffset(CoordinatorLayout parent, View view, int offset, int min, int max) {
            int old = getTopAndBottomOffset();
            viewOffsetHelper.setTopOffset(Math.max(min, Math.min(max, offset)));
            return old - getTopAndBottomOffset();
        }
    }

    private static MotionEvent touch(int action, float y) {
        return MotionEvent.obtain(0, 0, action, 50, y, 0);
    }

    @Test
    public void headerBehaviourMovesItsViewByDragAndKeepsTheOffsetOverLayouts() {
        CoordinatorLayout parent = new CoordinatorLayout(RuntimeEnvironment.getApplication());
        View header = new View(parent.getContext());
        parent.addView(header, new ViewGroup.LayoutParams(200, 100));
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 800);

        OffsetLayoutBehavior pending = new OffsetLayoutBehavior() { };
        pending.tempTopBottomOffset = 25;
        assertTrue(pending.onLayoutChild(parent, header, View.LAYOUT_DIRECTION_LTR));
        assertEquals(25, header.getTop());
        assertEquals(125, header.getBottom());

        Header behaviour = new Header();
        behaviour.onLayoutChild(parent, header, View.LAYOUT_DIRECTION_LTR);
        assertEquals(0, header.getTop());
        assertFalse(behaviour.o(parent, header, touch(MotionEvent.ACTION_DOWN, 50)));
        assertTrue(behaviour.isDragging);
        behaviour.H(parent, header, touch(MotionEvent.ACTION_MOVE, 20));
        assertEquals(-30, header.getTop());
        behaviour.H(parent, header, touch(MotionEvent.ACTION_MOVE, -50));
        assertEquals("held at the drag limit", -60, header.getTop());
        behaviour.H(parent, header, touch(MotionEvent.ACTION_UP, -50));
        assertFalse(behaviour.isDragging);

        behaviour.onLayoutChild(parent, header, View.LAYOUT_DIRECTION_LTR);
        assertEquals(-60, header.getTop());
        assertEquals(-60, behaviour.getTopAndBottomOffset());
    }
}
