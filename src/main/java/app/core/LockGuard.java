package app.core;

/**
 * Guards the event store's critical sections (handed to PendingEventScheduler and
 * EventDispatcher).
 */
public interface LockGuard {
}
