package app.core;

import android.view.animation.PathInterpolator;

/**
 * Material's fast-out-slow-in easing: the cubic curve through (0.4, 0) and (0.2, 1).
 */
public class SmoothInterpolator extends PathInterpolator {
    public SmoothInterpolator() {
        super(0.4f, 0.0f, 0.2f, 1.0f);
    }
}
