package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the data transport's on-disk event store (SQLite can't be had as the transport
 * keeps it): as ExFactory builds it from the two clocks, the store's limits, its schema and the
 * package name, it keeps the events in memory (MemoryEventStore), serves as the store's guard and
 * keeps the records of dropped events that the uploader hands it.
 */
public final class ScreenPresenter extends MemoryEventStore implements LockGuard, EventSink2 {
    public final Clock2 wallClock;
    public final Clock2 uptimeClock;
    public final AdRequest limits;
    public final EventStoreSchema schema;
    public final ValueProvider packageName;
    /** The records kept since the last flush. */
    public final List<String> records = new ArrayList<>();

    public ScreenPresenter(Clock2 wallClock, Clock2 uptimeClock, AdRequest limits, EventStoreSchema schema, ValueProvider packageName) {
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
        this.limits = limits;
        this.schema = schema;
        this.packageName = packageName;
    }

    @Override
    public synchronized void flush() {
        records.clear();
    }

    @Override
    public synchronized Request getStatsProvider() {
        return Request.builder().build();
    }

    @Override
    public synchronized void record(long time, EventRecord.Type type, String message) {
        records.add(time + " " + type + " " + message);
    }
}
