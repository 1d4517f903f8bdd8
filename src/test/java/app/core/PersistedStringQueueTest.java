package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersistedStringQueueTest {
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("queue", Context.MODE_PRIVATE);

    @Test
    public void itemsSurviveAReloadInOrderAndRemovalIsSaved() {
        PersistedStringQueue queue = PersistedStringQueue.create(prefs, "topics", ",", Runnable::run);
        assertTrue(queue.offer("a"));
        assertTrue(queue.offer("b"));
        assertEquals("a,b,", prefs.getString("topics", ""));

        PersistedStringQueue reloaded = PersistedStringQueue.create(prefs, "topics", ",", Runnable::run);
        assertEquals("a", reloaded.peek());
        assertTrue(reloaded.remove("a"));
        assertEquals("b", PersistedStringQueue.create(prefs, "topics", ",", Runnable::run).peek());
    }

    @Test
    public void emptyItemsAndItemsHoldingTheSeparatorAreRefused() {
        PersistedStringQueue queue = PersistedStringQueue.create(prefs, "other", ",", Runnable::run);
        assertFalse(queue.offer(""));
        assertFalse(queue.offer("a,b"));
        assertNull(queue.peek());
        assertEquals("", prefs.getString("other", ""));
    }
}
