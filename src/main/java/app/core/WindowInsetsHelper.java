/*
 * Static helper that builds a WindowInsetsAnimation.Bounds from the given lower and upper insets.
 */
package app.core;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;

public abstract class WindowInsetsHelper {

    public static WindowInsetsAnimation.Bounds createBounds(Insets lower, Insets upper) {
        return new WindowInsetsAnimation.Bounds(lower, upper);
    }
}
