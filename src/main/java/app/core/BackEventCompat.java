/*
 * Immutable holder for a back gesture's touch position, progress and swipe edge. It is built
 * either from four raw values or from a platform BackEvent, whose fields are read one at a time
 * through BackEventReader.INSTANCE. The nested Companion has no members and is exposed as a shared
 * static instance.
 */
package app.core;

import android.window.BackEvent;

/**
 * A helper class that behaves like the class {@link android.window.BackEvent}
 */
public final class BackEventCompat {
    public static final Companion Companion = new Companion();

    public final float touchX;

    public final float touchY;

    public final float progress;

    public final float getProgress() {
        return this.progress;
    }

    public final int swipeEdge;

    public final int getSwipeEdge() {
        return this.swipeEdge;
    }


    public BackEventCompat(float touchX, float touchY, float progress, int swipeEdge) {
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }

    /**
     * Reads the four values in the order the main constructor takes them: x, y, progress, then
     * swipe edge.
     */
    public BackEventCompat(BackEvent backEvent) {
        this(BackEventReader.INSTANCE.readTouchX(backEvent), BackEventReader.INSTANCE.readTouchY(backEvent),
                BackEventReader.INSTANCE.readProgress(backEvent), BackEventReader.INSTANCE.readSwipeEdge(backEvent));
    }

    @Override
    public String toString() {
        // Produces text such as BackEventCompat{touchX=1.0, touchY=2.0, progress=0.5,
        // swipeEdge=0}.
        return "BackEventCompat{touchX=" + this.touchX
                + ", touchY=" + this.touchY
                + ", progress=" + this.progress
                + ", swipeEdge=" + this.swipeEdge + '}';
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
