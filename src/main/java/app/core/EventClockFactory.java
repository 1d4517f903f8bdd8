package app.core;

/** Gives the transport's event clock: wall-clock time in milliseconds. */
public final class EventClockFactory implements Supplier {
    public static EventClockFactory create() {
        return new EventClockFactory();
    }

    @Override
    public Clock2 get() {
        return System::currentTimeMillis;
    }
}
