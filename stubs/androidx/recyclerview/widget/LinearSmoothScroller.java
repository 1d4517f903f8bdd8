// Stand-in for androidx.recyclerview.widget.LinearSmoothScroller (AndroidX recyclerview, not on
// Maven Central): scrolls a RecyclerView to its target at a speed per pixel.
package androidx.recyclerview.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Scrolls the list until the target child is at the start, taking as long as the distance times
 * calculateSpeedPerPixel.
 */
public class LinearSmoothScroller extends RecyclerView.SmoothScroller {
    public static final float MILLISECONDS_PER_INCH = 25f;

    public final Context context;
    public ObjectAnimator animator;

    public LinearSmoothScroller(Context context) {
        this.context = context;
    }

    /** Milliseconds to scroll one pixel. */
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
    }

    /** Milliseconds to scroll the distance. */
    public int calculateTimeForScrolling(int distance) {
        return (int) Math.ceil(Math.abs(distance)
                * calculateSpeedPerPixel(context.getResources().getDisplayMetrics()));
    }

    @Override
    public void start(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        boolean horizontal = layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).orientation == LinearLayoutManager.HORIZONTAL;
        int from = horizontal ? recyclerView.getScrollX() : recyclerView.getScrollY();
        int to = layoutManager.offsetOfPosition(getTargetPosition());
        animator = ObjectAnimator.ofInt(recyclerView, horizontal ? "scrollX" : "scrollY", from, to);
        animator.setDuration(calculateTimeForScrolling(to - from));
        animator.start();
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
