package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class PendingOperationsTest {

    @Test
    public void mapEntryOperationRemovesItsKeysEntryAndCompletesWithFalse() {
        ResultBase key = new ResultBase() {};
        ResultBase other = new ResultBase() {};
        Map<Object, Object> pending = new HashMap<>();
        pending.put(key, new PendingTask() {});
        pending.put(other, new PendingTask() {});
        OperationRequest request = () -> pending;

        TaskCompletionSource source = new TaskCompletionSource();
        List<Object> seen = new ArrayList<>();
        source.getTask().addOnSuccessListener(Runnable::run, result -> seen.add(result));

        MapEntryOperation operation = new MapEntryOperation(key, source);
        assertFalse(operation.checkEntry(request));
        operation.removeEntry(request);

        assertFalse(pending.containsKey(key));
        assertTrue(pending.containsKey(other));
        assertEquals(List.of(Boolean.FALSE), seen);
    }

    @Test
    public void completionAdapterTellsItsHandlerOnceTheTaskSucceeds() {
        List<String> seen = new ArrayList<>();
        CompletionCallbackAdapter adapter = new CompletionCallbackAdapter(null, () -> seen.add("complete"));
        TaskCompletionSource source = new TaskCompletionSource();
        source.getTask().addOnSuccessListener(Runnable::run, adapter);
        assertTrue(seen.isEmpty());
        source.setResult(null);
        assertEquals(List.of("complete"), seen);

        // Its task's result is a Void: anything else is refused.
        try {
            adapter.onSuccess("saldo");
            fail();
        } catch (ClassCastException expected) {
        }
        assertEquals(1, seen.size());
    }
}
