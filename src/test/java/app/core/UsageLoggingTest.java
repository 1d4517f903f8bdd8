package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ML Kit usage events are written by the app's encoders, by field number, kept and sent on. */
@RunWith(RobolectricTestRunner.class)
public class UsageLoggingTest {

    @Test
    public void barcodeEventIsEncodedByItsSchemaStoredAndHandedToTheBackend() {
        // logEventKey (1) is the scanned barcode's format, a nested message with format (1);
        // eventCount (2) is a varint; the absent duration stats (3) are left out.
        byte[] bytes = ByteEncoder.encode(new InferenceLogEntry(new LoggedFormat(3), 5, null));
        assertArrayEquals(new byte[] {0x0A, 0x02, 0x08, 0x03, 0x10, 0x05}, bytes);
        assertEquals(1, InferenceEventEncoder7.logEventKeyDescriptor
                .getProperty(ProtoFieldTag.class).fieldNumber());

        PriorityEvent event = new PriorityEvent(null, bytes, Priority.DEFAULT);
        TransportContext context = TransportContext.builder().setBackendName("cct").build();
        EventStore store = new MemoryEventStore();
        store.persist(context.withPriority(event.getPriority()),
                new TransportEvent("FIREBASE_ML_SDK", 1000L, (byte[]) event.getPayload()));

        TransportContext same = TransportContext.builder().setBackendName("cct").build();
        assertEquals(1, store.countEvents());
        Iterator<?> kept = store.loadEvents(same).iterator();
        assertArrayEquals(bytes, ((PersistedEvent) kept.next()).event.payload);
        assertFalse(store.hasPendingEvents(context.withPriority(Priority.HIGHEST)));

        // The uploader that DetectorFactory builds hands the stored event to the backend that
        // the context names; once it is taken, the store lets it go and keeps the next call time.
        ValueProvider wallClock = ProviderHelper.create(() -> 5000L);
        ValueProvider uptimeClock = ProviderHelper.create(() -> 10L);
        ProviderFactory backends = ProviderFactory.create(ValueProvider.from(null),
                ContextBoundFactory.create(ValueProvider.from(null), wallClock, uptimeClock));
        EventDispatcher uploader = DetectorFactory.create(ValueProvider.from(null), backends,
                ValueProvider.from(store), ValueProvider.from(null),
                ValueProvider.from((java.util.concurrent.Executor) Runnable::run),
                ValueProvider.from(null), wallClock, uptimeClock, ValueProvider.from(null)).get();
        uploader.upload(same);
        TransportEvent sent = ((On) uploader.backendLookup).received.get("cct").get(0);
        assertEquals("FIREBASE_ML_SDK", sent.transportName);
        assertArrayEquals(bytes, sent.payload);
        assertEquals(0, store.countEvents());
        assertEquals(5000L, store.getNextCallTime(context));
    }

    @Test
    public void eventHandedToTheTransportRuntimeIsStoredAndUploadedToItsBackend() throws Exception {
        // The runtime as its graph (AppComponent) builds it when it is first started.
        EventTransport.INSTANCE = null;
        EventTransport.initialize(RuntimeEnvironment.getApplication());
        EventTransport runtime = EventTransport.getInstance();
        AppComponent graph = (AppComponent) EventTransport.INSTANCE;
        ExecutorService executor = (ExecutorService) graph.schedulerProvider.get();
        On backends = (On) graph.uploaderProvider.get();
        EventStore store = graph.getSession();

        // A barcode event, encoded by the app's encoders when it is sent.
        TransportContext cct = TransportContext.builder().setBackendName("cct").build();
        RequestSpec request = RequestSpec.newBuilder().setName("FIREBASE_ML_SDK")
                .setPayload(new PriorityEvent(7, new InferenceLogEntry(new LoggedFormat(3), 5, null), Priority.HIGHEST))
                .setEncoder(ByteEncoder::encode).setPriority(cct).setMeta(Encoding.of("proto")).build();
        Exception[] scheduled = {new Exception("not called")};
        long before = System.currentTimeMillis();
        runtime.send(request, error -> scheduled[0] = error);
        executor.submit(() -> { }).get();
        assertEquals(null, scheduled[0]);
        assertEquals(1, store.countEvents());

        // The upload job, run once the work scheduler's wait is over, hands it to the backend
        // that the context names; the store lets it go.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        executor.submit(() -> { }).get();
        TransportEvent sent = backends.received.get("cct").get(0);
        assertArrayEquals(new byte[] {0x0A, 0x02, 0x08, 0x03, 0x10, 0x05}, sent.payload);
        assertEquals("FIREBASE_ML_SDK", sent.transportName);
        assertTrue(sent.eventMillis >= before && sent.eventMillis <= System.currentTimeMillis());
        assertEquals(Encoding.of("proto"), sent.encoding);
        assertEquals(Integer.valueOf(7), sent.code);
        assertEquals(0, store.countEvents());
        executor.shutdown();
        EventTransport.INSTANCE = null;

        // A context whose backend isn't registered is refused and nothing is stored; a factory of
        // transports refuses an encoding its target doesn't support.
        MemoryEventStore kept = new MemoryEventStore();
        WorkScheduler jobs = (context, attempt) -> { };
        EventTransport noBackend = new EventTransport(() -> 1L, () -> 1L,
                new Scheduler(Runnable::run, name -> null, jobs, kept), runtime.getConfig(),
                new PendingEventScheduler(Runnable::run, kept, jobs, null));
        noBackend.send(request, error -> scheduled[0] = error);
        assertTrue(scheduled[0] instanceof IllegalArgumentException);
        assertEquals(0, kept.countEvents());
        SchemaFactory factory = runtime.newFactory(new Target() {
            public String getName() {
                return "cct";
            }

            public byte[] getExtras() {
                return null;
            }
        });
        try {
            factory.create("FIREBASE_ML_SDK", byte[].class, Encoding.of("json"), null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void mlKitTransportStoreGivesTheRuntimesTransportsForItsTarget() throws Exception {
        // The store starts the runtime and keeps a json and a proto transport of its target,
        // each made once, when first asked for.
        EventTransport.INSTANCE = null;
        RemoteDataStore transports = new RemoteDataStore(RuntimeEnvironment.getApplication(),
                new MLKitLoggingOptions("vision", true, 1, null));
        EventTransport runtime = EventTransport.getInstance();
        FieldSchema proto = (FieldSchema) transports.defaultProvider.get();
        FieldSchema json = (FieldSchema) transports.jsonProvider.get();
        assertSame(proto, transports.defaultProvider.get());
        assertEquals(Encoding.of("proto"), proto.encoding);
        assertEquals(Encoding.of("json"), json.encoding);
        assertEquals("FIREBASE_ML_SDK", json.name);
        assertEquals("cct", proto.context.getBackendName());
        assertSame(runtime, proto.runtime);

        // An event sent with a transport's parts is stored by the runtime with its bytes as
        // they are (ML Kit's encoders wrote them).
        byte[] bytes = ByteEncoder.encode(new InferenceLogEntry(new LoggedFormat(3), 5, null));
        RequestSpec request = RequestSpec.newBuilder().setName(proto.name)
                .setPayload(new PriorityEvent(null, bytes, Priority.DEFAULT))
                .setEncoder(proto.converter).setPriority(proto.context).setMeta(proto.encoding).build();
        AppComponent graph = (AppComponent) EventTransport.INSTANCE;
        ExecutorService executor = (ExecutorService) graph.schedulerProvider.get();
        runtime.send(request, error -> { });
        executor.submit(() -> { }).get();
        Iterator<?> kept = graph.getSession().loadEvents(proto.context).iterator();
        assertArrayEquals(bytes, ((PersistedEvent) kept.next()).event.payload);
        executor.shutdown();
        EventTransport.INSTANCE = null;
    }

    @Test
    public void eventsStayAfterATransientErrorAndAreDroppedAfterAnotherError() {
        MemoryEventStore store = new MemoryEventStore();
        TransportContext context = TransportContext.builder().setBackendName("cct").build();
        store.persist(context, new TransportEvent("FIREBASE_ML_SDK", 1L, new byte[] {1}));
        BackendResponse[] answer = {BackendResponse.transientError()};
        EventDispatcher uploader = new EventDispatcher(null, name -> (c, events) -> answer[0],
                store, null, Runnable::run, null, () -> 5000L, () -> 10L, null);

        uploader.upload(context);
        assertEquals(1, store.countEvents());
        assertEquals(Integer.valueOf(1), store.failures.get(1L));
        assertEquals(0L, store.getNextCallTime(context));

        answer[0] = BackendResponse.invalidPayload();
        uploader.upload(context);
        assertEquals(0, store.countEvents());
        assertEquals(0L, store.getNextCallTime(context));
    }

    @Test
    public void missingRequiredFieldsAreRefused() {
        try {
            TransportContext.builder().build();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Missing required properties: backendName", e.getMessage());
        }
        try {
            new PriorityEvent(1, null, Priority.DEFAULT);
            fail();
        } catch (NullPointerException e) {
            assertEquals("Null payload", e.getMessage());
        }
        try {
            new PriorityEvent(1, new byte[0], null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("Null priority", e.getMessage());
        }
        try {
            new BatchedLogRequest(null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("Null logRequests", e.getMessage());
        }
    }

    @Test
    public void encodersWriteOnlyWhatTheyHoldAndRefuseOtherValues() {
        // A zero error code is the default and is not written; another one is, under field 1.
        assertEquals(0, ByteEncoder.encode(new ContestedBurnResolution(0)).length);
        assertArrayEquals(new byte[] {0x08, 0x07}, ByteEncoder.encode(new ContestedBurnResolution(7)));
        try {
            ByteEncoder.encode("no encoder");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // The encoders whose bodies are gone take only null, and then fail.
        MessageEncoder.Writer context = MessageEncoder.builder().build().new Writer(new ByteCounterStream());
        try {
            DetectorOptionsEncoder.INSTANCE.accept(new Object(), context);
            fail();
        } catch (ClassCastException expected) {
        }
    }

    @Test
    public void iterationFeedsEachCombinedValueBackUntilNullOrTheLimit() throws Exception {
        java.util.List<Object> inputs = new java.util.ArrayList<>();
        IoFunction twice = input -> {
            inputs.add(input);
            return (Integer) input * 2;
        };
        // The combiner's result is the next input; the last mapper output is returned.
        assertEquals(8, IterationUtils.iterateUntil(3, 1, twice, (current, next) -> next));
        assertEquals(java.util.Arrays.asList(1, 2, 4), inputs);
        inputs.clear();
        assertEquals(2, IterationUtils.iterateUntil(5, 1, twice, (current, next) -> null));
        assertEquals(1, inputs.size());
        inputs.clear();
        assertEquals(2, IterationUtils.iterateUntil(0, 1, twice, (current, next) -> next));
        assertEquals(1, inputs.size());
    }
}
