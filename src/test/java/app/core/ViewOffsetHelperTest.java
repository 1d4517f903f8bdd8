package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewOffsetHelperTest {
    @Test
    public void offsetsMoveTheViewFromItsLaidOutPlace() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(10, 100, 60, 150);
        ViewOffsetHelper helper = new ViewOffsetHelper(view);
        helper.captureLayout();

        assertTrue(helper.setTopOffset(25));
        assertTrue(helper.setLeftOffset(-5));
        assertEquals(125, view.getTop());
        assertEquals(175, view.getBottom());
        assertEquals(5, view.getLeft());
        assertFalse(helper.setTopOffset(25));

        // A new layout pass puts the view back; the kept offsets are applied again.
        view.layout(10, 100, 60, 150);
        helper.captureLayout();
        helper.applyOffsets();
        assertEquals(125, view.getTop());
        assertEquals(5, view.getLeft());

        helper.verticalOffsetEnabled = false;
        assertFalse(helper.setTopOffset(40));
        assertEquals(125, view.getTop());
        assertEquals(25, helper.getTopOffset());
    }
}
