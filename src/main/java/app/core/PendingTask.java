/*
 * Abstract holder for a session, a Runnable task and a listener.
 */
package app.core;

public abstract class PendingTask {
    public ComponentSource session;
    public Runnable task;
    public Listener listener;
}
