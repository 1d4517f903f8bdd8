package app.core;

import android.view.View;

/**
 * Moves a laid-out view by a number of pixels on one axis.
 */
public abstract class ViewOffsets {
    public static void offsetTopAndBottom(View view, int offset) {
        view.offsetTopAndBottom(offset);
    }

    public static void offsetLeftAndRight(View view, int offset) {
        view.offsetLeftAndRight(offset);
    }
}
