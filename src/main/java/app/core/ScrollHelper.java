package app.core;

import android.view.View;

/**
 * The base of the scroll helpers: the view it scrolls, and the questions and scroll call that each
 * kind of view answers in its own way.
 */
public abstract class ScrollHelper {
    public final View target;

    public ScrollHelper(View target) {
        this.target = target;
    }

    /** Whether the view can scroll horizontally in the direction of i (its sign). */
    public abstract boolean canScrollBy(int i);

    /** Whether the view can scroll vertically in the direction of i (its sign). */
    public abstract boolean canScrollInDirection(int i);

    /** Scrolls the view by the given amounts. */
    public abstract void scrollBy(int dx, int dy);
}
