package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarouselStrategyTest {

    /** A horizontal carousel of the given width, start-aligned, at an item position. */
    private static Layout2 carousel(int width, int position) {
        return new Layout2() {
            public int getCount() { return width; }
            public int getIndex() { return 0; }
            public int getSize() { return width; }
            public int getMode() { return position; }
            public boolean isEnabled() { return true; }
        };
    }

    private static float[] sizes(b state) {
        float[] sizes = new float[state.keylines.size()];
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = state.keylines.get(i).size;
        }
        return sizes;
    }

    /**
     * A 1000-wide carousel of 400-wide items splits into two large items, a medium one and a
     * small one of the minimum size; near the start the small one is shifted out and the others
     * fill the width, and the keylines are refreshed when the position crosses the shift.
     */
    @Test
    public void strategyArrangesItemsAndShiftsTheSmallOnesNearTheStart() {
        View child = new View(RuntimeEnvironment.getApplication());
        child.setLayoutParams(new RecyclerView.LayoutParams(400, 300));
        child.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        CarouselStrategy strategy = new CarouselStrategy();
        strategy.smallItemSizeMin = 40;
        strategy.smallItemSizeMax = 100;

        float[] far = sizes(strategy.onCreateItemCarouselInfo(carousel(1000, 4), child));
        assertEquals(4, strategy.keylineShift);
        assertEquals(4, far.length);
        assertEquals(far[0], far[1], 0f);
        assertTrue(far[0] > far[2] && far[2] > far[3]);
        assertEquals(40f, far[3], 0.01f);
        assertEquals(1000f, far[0] + far[1] + far[2] + far[3], 0.01f);

        float[] start = sizes(strategy.onCreateItemCarouselInfo(carousel(1000, 0), child));
        assertEquals(3, start.length);
        assertEquals(400f, start[0], 0.01f);
        assertEquals(400f, start[1], 0.01f);
        assertEquals(200f, start[2], 0.01f);

        assertTrue(strategy.shouldRefreshKeylineState(carousel(1000, 4), 3));
        assertTrue(strategy.shouldRefreshKeylineState(carousel(1000, 3), 4));
        assertFalse(strategy.shouldRefreshKeylineState(carousel(1000, 2), 3));
    }
}
