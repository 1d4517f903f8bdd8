package app.core;

import java.util.concurrent.Executors;

/** Gives the transport runtime's executor: one background thread, on which events are stored and sent. */
public final class SchedulerFactory implements Supplier {
    public static SchedulerFactory create() {
        return new SchedulerFactory();
    }

    @Override
    public Object get() {
        return Executors.newSingleThreadExecutor();
    }
}
