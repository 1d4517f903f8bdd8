/*
 * Receives timestamped, typed event records, can flush them, and exposes a stats provider.
 */
package app.core;

public interface EventSink2 {
    void flush();

    Request getStatsProvider();

    void record(long time, EventRecord.Type type, String message);
}
