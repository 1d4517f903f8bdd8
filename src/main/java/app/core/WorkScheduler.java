package app.core;

/**
 * Schedules the upload of a transport context's stored events (handed to PendingEventScheduler
 * and EventDispatcher).
 */
public interface WorkScheduler {
    /** Asks for an upload of the context's stored events; attempt counts from 1. */
    void schedule(TransportContext context, int attempt);
}
