package app.core;

import android.view.View;

/**
 * Sets a view's frame and its visibility during a transition through the platform's public
 * methods; LayoutCompat and TransitionVisibilityCompat reach the direct hidden calls where they
 * exist.
 */
public abstract class BaseLayoutCompat {

    /** Moves the view's edges to the given frame. */
    public void applyLayout(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }

    /** Gives the view the visibility the transition needs. */
    public void setTransitionVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }
}
