package app.core;

import android.view.View;
import android.view.Window;

/**
 * Window helpers of the compat kind: whether the decor fits the system windows, and the
 * controller of the window's bars.
 */
public final class WindowDecorCompat {
    public static void setFitsSystemWindows(Window window, boolean fits) {
        window.setDecorFitsSystemWindows(fits);
    }

    public static InsetsControllerCompat getInsetsController(Window window, View view) {
        return new InsetsControllerCompat(window.getInsetsController());
    }
}
