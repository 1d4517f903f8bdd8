package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Executor;
import org.junit.Test;

/** Task helpers, through the app's tasks. */
public class TaskHelpersTest {
    private static final Executor NOW = Runnable::run;

    @Test
    public void continuationRunsOnTheCompletedTaskUnlessItWasCancelled() {
        TaskCompletionSource source = new TaskCompletionSource();
        AsyncOperation doubled = source.getTask().continueWith(NOW, task -> (Integer) task.getResult() * 2);
        assertFalse(doubled.isComplete());
        source.setResult(21);
        assertEquals(42, doubled.getResult());

        Exception cause = new IllegalStateException("refused");
        TaskCompletionSource failing = new TaskCompletionSource();
        AsyncOperation unwrapped = failing.getTask().continueWith(NOW, task -> {
            throw new TaskExecutionException(cause);
        });
        failing.setResult("x");
        assertSame(cause, unwrapped.getException());

        TaskCompletionSource cancelled = new TaskCompletionSource();
        cancelled.task.cancel();
        int[] runs = {0};
        AsyncOperation after = cancelled.getTask().continueWith(NOW, task -> runs[0]++);
        assertTrue(after.isCanceled());
        assertEquals(0, runs[0]);
    }
}
