package app.core;

import android.view.View;

/**
 * Moves a view from where it was laid out.
 */
public abstract class ViewOffsets {

    public static void offsetTopAndBottom(View view, int offset) {
        view.offsetTopAndBottom(offset);
    }

    public static void offsetLeftAndRight(View view, int offset) {
        view.offsetLeftAndRight(offset);
    }
}
