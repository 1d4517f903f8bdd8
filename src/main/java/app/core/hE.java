package app.core;

import android.view.View;

/**
 * View helpers of the compat kind.
 */
public abstract class hE {

    /** Runs the action on the view's next animation frame (postOnAnimation). */
    public static void f0(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
