package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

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

    /**
     * A side sheet 150 wide with a margin of 20, laid out by its behaviour: the drag callback
     * gives its offsets and the fraction between them, moves its margin only up to the sheet's
     * width, and lets it be dragged or flung by its right edge and left edge.
     */
    @Test
    public void sideSheetCallbackOffsetsAndMovesTheSheet() {
        CoordinatorLayout parent = new CoordinatorLayout(RuntimeEnvironment.getApplication());
        View sheet = new View(parent.getContext());
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(150, 800);
        params.leftMargin = 20;
        parent.addView(sheet, params);
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 800);
        SideSheetBehavior behaviour = new SideSheetBehavior();
        behaviour.onLayoutChild(parent, sheet, View.LAYOUT_DIRECTION_LTR);
        SideSheetDragCallback callback = new SideSheetDragCallback(behaviour);

        assertEquals(20, callback.getMinOffset());
        assertEquals(-170, callback.getMaxOffset());
        assertEquals(0.5f, callback.getFractionForOffset(-75), 0f);
        assertEquals(170, callback.getChildOffset(sheet));

        callback.setVerticalMargins(params, 100, 60);
        assertEquals(60, callback.getTopMargin(params));
        callback.setVerticalMargins(params, 151, 5);
        assertEquals("past the sheet's width the margin stays", 60, params.leftMargin);

        assertFalse(callback.canDragView(sheet));
        sheet.layout(-100, 0, 50, 800);
        assertTrue(callback.canDragView(sheet));
        assertTrue(callback.canFlingView(sheet, -300));
        assertFalse(callback.canFlingView(sheet, 300));
    }
}
