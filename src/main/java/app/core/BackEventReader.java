package app.core;

import android.window.BackEvent;

/**
 * Reads the values of a platform back event.
 */
public final class BackEventReader {
    public static final BackEventReader INSTANCE = new BackEventReader();

    public float readTouchX(BackEvent event) {
        return event.getTouchX();
    }

    public float readTouchY(BackEvent event) {
        return event.getTouchY();
    }

    public float readProgress(BackEvent event) {
        return event.getProgress();
    }

    public int readSwipeEdge(BackEvent event) {
        return event.getSwipeEdge();
    }
}
