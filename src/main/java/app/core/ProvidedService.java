package app.core;

/**
 * The upload scheduling settings (ServiceModule gives them): the wall clock, against which a
 * context's next call time is read, and the least wait before an upload.
 */
public final class ProvidedService {
    public final Clock2 clock;
    public final long minDelayMillis;

    public ProvidedService(Clock2 clock, long minDelayMillis) {
        this.clock = clock;
        this.minDelayMillis = minDelayMillis;
    }

    /** The wait before an upload of a context whose next call is at the given time. */
    public long delayUntil(long nextCallTime) {
        return Math.max(minDelayMillis, nextCallTime - clock.getTimeMillis());
    }
}
