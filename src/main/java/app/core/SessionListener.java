package app.core;

/**
 * Callbacks come in pairs, attach/detach and resume/pause. Only attach and resume carry an event.
 */
public interface SessionListener {
    void onAttached(BackGestureEvent event);

    void onDetached();

    void onResumed(BackGestureEvent event);

    void onPaused();
}
