package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import org.junit.Test;

public class PendingResultsTest {
    private static final Executor DIRECT = Runnable::run;

    /** Records what each kind of listener is told. */
    private static final class Seen implements SuccessCallback, ErrorCallback, Refreshable {
        final List<Object> events = new ArrayList<>();

        @Override
        public void onSuccess(Object result) {
            events.add("success " + result);
        }

        @Override
        public void onError(Exception e) {
            events.add(e);
        }

        @Override
        public void refresh() {
            events.add("canceled");
        }

        Seen listen(Task task) {
            task.addOnSuccessListener(DIRECT, this);
            task.addOnFailureListener(DIRECT, this);
            task.addOnCanceledListener(DIRECT, this);
            return this;
        }
    }

    @Test
    public void statusDeliversSuccessFailureAndCancelToTheTasksListeners() {
        TaskCompletionSource ok = new TaskCompletionSource();
        Seen okSeen = new Seen().listen(ok.getTask());
        assertTrue(TaskResultUtil.handleResult(Status.h, "saldo", ok));
        assertFalse(TaskResultUtil.handleResult(new Status(8, "late"), "x", ok));
        assertEquals(List.of("success saldo"), okSeen.events);

        TaskCompletionSource failed = new TaskCompletionSource();
        Seen failedSeen = new Seen().listen(failed.getTask());
        assertTrue(TaskResultUtil.handleResult(new Status(8, "internal"), null, failed));
        StatusException e = (StatusException) failedSeen.events.get(0);
        assertEquals(8, e.status.statusCode);
        assertEquals("8: internal", e.getMessage());
        assertEquals(1, failedSeen.events.size());

        // A continuation whose task is cancelled cancels the task it stands for.
        PendingResult canceled = new PendingResult();
        Task chained = (Task) ok.getTask().onSuccessContinuation(DIRECT, result -> canceled);
        Seen chainSeen = new Seen().listen(chained);
        assertTrue(chainSeen.events.isEmpty());
        canceled.cancel();
        assertEquals(List.of("canceled"), chainSeen.events);
        assertTrue(chained.isCanceled());
    }

    @Test
    public void continuationPassesFailureOnWithoutRunningAndStaysOpenUntilItsTaskEnds() {
        TaskCompletionSource source = new TaskCompletionSource();
        List<Object> ran = new ArrayList<>();
        Task next = (Task) source.getTask().onSuccessContinuation(DIRECT, result -> {
            ran.add(result);
            return null;
        });
        IllegalStateException cause = new IllegalStateException("offline");
        source.setException(cause);
        assertTrue(ran.isEmpty());
        assertSame(cause, next.getException());

        TaskCompletionSource second = new TaskCompletionSource();
        Task nullNext = (Task) second.getTask().onSuccessContinuation(DIRECT, result -> null);
        second.setResult("x");
        assertTrue(nullNext.getException() instanceof NullPointerException);

        TaskCompletionSource third = new TaskCompletionSource();
        TaskCompletionSource inner = new TaskCompletionSource();
        Task chained = (Task) third.getTask().onSuccessContinuation(DIRECT, result -> inner.getTask());
        third.setResult("x");
        assertFalse(chained.isComplete());
        inner.setResult(42);
        assertEquals(42, chained.getResult());
    }

    @Test
    public void aStoppedCancelListenerIsNotCalled() {
        Seen seen = new Seen();
        CancellableCallback callback = new CancellableCallback(DIRECT, seen);
        PendingResult task = new PendingResult();
        task.addOnCanceledListener(DIRECT, seen);
        callback.onStart();
        task.add(callback);
        task.cancel();
        assertEquals(List.of("canceled"), seen.events);
    }

    @Test
    public void pendingResultLeavesItsTrackerWhenItsStatusComes() {
        PendingResultTracker tracker = new PendingResultTracker();
        BasePendingResult done = new BasePendingResult();
        BasePendingResult canceled = new BasePendingResult();
        List<Status> seen = new ArrayList<>();
        for (BasePendingResult result : List.of(done, canceled)) {
            tracker.pendingResults.add(result);
            result.request(new StatusResultCallback(tracker, result));
            result.request(seen::add);
        }
        done.setResult(new Status(7, "network"));
        assertEquals(Set.of(canceled), tracker.pendingResults);
        canceled.cancel();
        assertTrue(tracker.pendingResults.isEmpty());
        assertEquals(7, seen.get(0).statusCode);
        assertSame(Status.l, seen.get(1));
    }
}
