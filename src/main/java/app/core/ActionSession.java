package app.core;

/** A call session; its listener is told how the call goes. */
public interface ActionSession {
    /** Told how a call session goes. */
    interface Listener {
    }
}
