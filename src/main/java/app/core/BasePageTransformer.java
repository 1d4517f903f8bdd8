package app.core;

import android.view.View;

/**
 * Moves a page of a pager for its position: 0 is the page in view, -1 one page to the left and 1
 * one page to the right.
 */
public abstract class BasePageTransformer {
    public abstract void transformPage(View page, float position);

    /** Whether pages are drawn in reverse order while this transformer runs. */
    public boolean isReversed() {
        return false;
    }

    /** Whether the pages move while the transform runs; false unless a transformer says so. */
    public boolean isAnimated() {
        return false;
    }
}
