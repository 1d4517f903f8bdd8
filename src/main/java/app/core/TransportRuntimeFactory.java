package app.core;

/** Builds the transport runtime (EventTransport) from its five parts: two clocks, scheduler, uploader, initializer. */
public final class TransportRuntimeFactory implements Supplier {
    public final ValueProvider eventClock;
    public final ValueProvider uptimeClock;
    public final ValueProvider scheduler;
    public final ValueProvider uploader;
    public final ValueProvider initializer;

    public TransportRuntimeFactory(ValueProvider eventClock, ValueProvider uptimeClock, ValueProvider scheduler, ValueProvider uploader, ValueProvider initializer) {
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
        this.scheduler = scheduler;
        this.uploader = uploader;
        this.initializer = initializer;
    }

    public static TransportRuntimeFactory create(ValueProvider eventClock, ValueProvider uptimeClock, ValueProvider scheduler, ValueProvider uploader, ValueProvider initializer) {
        return new TransportRuntimeFactory(eventClock, uptimeClock, scheduler, uploader, initializer);
    }

    @Override
    public EventTransport get() {
        return new EventTransport((Clock2) eventClock.get(), (Clock2) uptimeClock.get(), (Scheduler) scheduler.get(),
                (EventDispatcher) uploader.get(), (PendingEventScheduler) initializer.get());
    }
}
