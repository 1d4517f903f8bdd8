/*
 * Linear layout manager whose smooth scrolls run at a speed tied to screen density instead of the
 * default speed. Each smooth scroll request builds a fresh LinearSmoothScroller aimed at the given
 * position and starts it.
 */
package app.core;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SmoothLinearLayoutManager extends LinearLayoutManager {

    public SmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        final float SPEED = 100f;
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            // Returns the time in milliseconds it should take to scroll 1 pixel.
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Dividing by densityDpi makes one inch of pixels take 100 ms on any screen; at
                // 480 dpi this is about 0.21 ms per pixel.
                return SPEED / (displayMetrics.densityDpi);
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
