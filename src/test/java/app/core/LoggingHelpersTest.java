package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import org.junit.Test;

/** Logging and executor helpers, each through its own class. */
public class LoggingHelpersTest {

    @Test
    public void fallbackExecutorFailsARefusedTaskOrCancelsItWhenAskedToStop() {
        RejectedExecutionException refusal = new RejectedExecutionException("full");
        Executor refusing = runnable -> {
            throw refusal;
        };
        int[] cancels = {0};
        TaskCompletionSource source = new TaskCompletionSource();
        try {
            new FallbackExecutor(refusing, () -> false, () -> cancels[0]++, source).execute(() -> { });
            fail();
        } catch (RejectedExecutionException e) {
            assertSame(refusal, e);
        }
        assertSame(refusal, source.getTask().getException());
        assertEquals(0, cancels[0]);

        TaskCompletionSource stopped = new TaskCompletionSource();
        try {
            new FallbackExecutor(refusing, () -> true, () -> cancels[0]++, stopped).execute(() -> { });
            fail();
        } catch (RejectedExecutionException expected) {
        }
        assertEquals(1, cancels[0]);
        assertFalse(stopped.getTask().isComplete());

        int[] runs = {0};
        new FallbackExecutor(Runnable::run, () -> false, () -> cancels[0]++, source).execute(() -> runs[0]++);
        assertEquals(1, runs[0]);
    }

    @Test
    public void settingsEncoderTakesNoValue() {
        try {
            SettingsRegistrar.INSTANCE.accept(new Object(), null);
            fail();
        } catch (ClassCastException expected) {
        }
    }

    @Test
    public void requestEncodesItsEventsPayloadAndIsRefusedWithAPartMissing() {
        UnaryFunction utf8 = value -> ((String) value).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        RequestSpec request = RequestSpec.newBuilder()
                .setName("FIREBASE_ML_SDK")
                .setPayload(new PriorityEvent(null, "ok", Priority.DEFAULT))
                .setEncoder(utf8)
                .setPriority(TransportContext.builder().setBackendName("cct").build())
                .setMeta(Encoding.of("proto"))
                .build();
        assertArrayEquals(new byte[] {'o', 'k'}, request.toBytes());
        try {
            RequestSpec.newBuilder().setName("x").setEncoder(utf8).build();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Missing required properties: payload priority meta", e.getMessage());
        }
    }

    @Test
    public void keyedValueGivesABooleanFlagOfItsNameWithItsDefault() {
        KeyHelper flag = (KeyHelper) new KeyedValue("use_biometric", true).getKey();
        assertEquals("use_biometric", flag.key);
        assertEquals(true, flag.defaultValue);
        assertTrue(flag instanceof BooleanPreference);
    }
}
