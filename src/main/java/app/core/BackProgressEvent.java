package app.core;

/**
 * A step of a back gesture: how far it has gone, from 0 (started) to 1 (done).
 */
public class BackProgressEvent {
    public final float progress;

    public BackProgressEvent(float progress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }
}
