package app.core;

/**
 * Schedules the upload of a transport context's stored events (handed to PendingEventScheduler
 * and EventDispatcher).
 */
public interface WorkScheduler {
}
