package app.core;

import android.graphics.PorterDuff;
import android.view.View;

/**
 * View helpers: tint modes as attributes give them, layout direction.
 */
public abstract class ViewHelper {
    /** The mode of an android:tintMode value (3, 5, 9, 14, 15, 16); others give defaultMode. */
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        switch (value) {
            case 3: return PorterDuff.Mode.SRC_OVER;
            case 5: return PorterDuff.Mode.SRC_IN;
            case 9: return PorterDuff.Mode.SRC_ATOP;
            case 14: return PorterDuff.Mode.MULTIPLY;
            case 15: return PorterDuff.Mode.SCREEN;
            case 16: return PorterDuff.Mode.ADD;
            default: return defaultMode;
        }
    }

    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
