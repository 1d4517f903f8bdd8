/*
 * Turns send requests into timestamped transport events and hands them to the scheduler, together
 * with the request's priority, its payload bytes and the caller's callback. A process-wide
 * SessionHandle is built lazily by initialize and read by getInstance, which throws until
 * initialize has run. newFactory builds schema factories for a target from its supported encodings
 * and a transport context holding its name and extras.
 */
package app.core;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

/**
 * Hands events to a scheduler, stamped with the times of its two clocks.
 */
public class EventTransport implements EventSender {
    public final Clock2 eventClock;
    public final Clock2 uptimeClock;
    public final Scheduler scheduler;
    public final EventDispatcher config;

    /**
     * Volatile so that the double-checked locking in initialize publishes a fully built handle to
     * other threads.
     */
    public volatile static SessionHandle INSTANCE;

    public EventTransport(
            Clock2 eventClock,
            Clock2 uptimeClock,
            Scheduler scheduler,
            EventDispatcher config,
            PendingEventScheduler initializer
    ) {
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
        this.scheduler = scheduler;
        this.config = config;

        initializer.start();
    }

    public static EventTransport getInstance() {
        SessionHandle instance = INSTANCE;
        if (instance == null) {
            throw new IllegalStateException("Not initialized!");
        }

        return instance.getConfig();
    }

    public static Set getSupportedEncodings(Target target) {
        // A ListenerSet target reports its own listeners as the encodings, through a read-only
        // view; any other target supports only the proto encoding.
        if (target instanceof ListenerSet) {
            return Collections.unmodifiableSet(((ListenerSet) target).getListeners());
        } else {
            return Collections.singleton(Encoding.forName("proto"));
        }
    }

    public static void initialize(Context applicationContext){
        if (INSTANCE == null) {
            synchronized(EventTransport.class) {
                // Checked again under the lock so that concurrent first callers build only one
                // handle.
                if (INSTANCE == null) {
                    INSTANCE = AppComponent.builder()
                            .setApplicationContext(applicationContext)
                            .build();
                }
            }
        }
    }

    @Override
    public void send(RequestSpec request, SendCallback callback) {
        scheduler.schedule(
                request.getPriority().withPayload(request.getPayload().getBytes()),
                createEvent(request),
                callback);
    }

    public final TransportEvent createEvent(RequestSpec request) {
        // Event time and uptime are both read from their clocks at the moment the event is
        // created.
        return TransportEvent.builder()
                .setEventMillis(eventClock.getTimeMillis())
                .setUptimeMillis(uptimeClock.getTimeMillis())
                .setTransportName(request.getName())
                .setEncodedPayload(
                        new EncodedPayload(request.getMeta(), request.toBytes()))
                .setEncoding(request.getPayload().getEncoding())
                .build();
    }

    public EventDispatcher getConfig() {
        return config;
    }

    public SchemaFactory newFactory(Target target) {
        return new SchemaFactoryImpl(
                getSupportedEncodings(target),
                TransportContext.builder()
                        .setBackendName(target.getName())
                        .setExtras(target.getExtras())
                        .build(),
                this);
    }
}
