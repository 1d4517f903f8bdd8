package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Helpers that follow an activity's lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleHelpersTest {
    private RenderListener listener;

    @Test
    public void stopCallbackTellsItsListenersOnceWhenTheActivityStops() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        TaskStopCallback callback = TaskStopCallback.getOrCreate(controller.get());
        assertSame(callback, TaskStopCallback.getOrCreate(controller.get()));
        List<String> heard = new ArrayList<>();
        // Held by the test: the callback keeps its listeners weakly.
        listener = new RenderListener() {
            @Override
            public void onStart() {
                heard.add("stopped");
            }

            @Override
            public void onResult(Task task) {
            }
        };
        callback.addCallback(listener);

        controller.pause().stop();
        assertEquals(1, heard.size());
        controller.start().resume().pause().stop();
        assertEquals(1, heard.size());
    }
}
