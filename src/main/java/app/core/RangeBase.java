package app.core;

/** A range from min to max, both included. */
public abstract class RangeBase {
    public final int min;
    public final int max;

    public RangeBase(int min, int max) {
        this.min = min;
        this.max = max;
    }
}
