package app.core;

import android.view.WindowInsets;

/**
 * The window insets handed to an InsetsListener and passed on by it.
 */
public class Transform {
    public final WindowInsets insets;

    public Transform(WindowInsets insets) {
        this.insets = insets;
    }
}
