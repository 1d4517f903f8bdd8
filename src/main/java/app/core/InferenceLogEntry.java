package app.core;

/**
 * An inference log entry, written by {@link InferenceEventEncoder7}: the key of the logged event,
 * how many times it happened and the statistics of its inference durations.
 */
public final class InferenceLogEntry {
    public final Object logEventKey;
    public final long eventCount;
    public final Object inferenceDurationStats;

    public InferenceLogEntry(Object logEventKey, long eventCount, Object inferenceDurationStats) {
        this.logEventKey = logEventKey;
        this.eventCount = eventCount;
        this.inferenceDurationStats = inferenceDurationStats;
    }

    public Object getLogEventKey() {
        return logEventKey;
    }

    public long getEventCount() {
        return eventCount;
    }

    public Object getInferenceDurationStats() {
        return inferenceDurationStats;
    }
}
