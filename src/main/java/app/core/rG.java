package app.core;

import android.view.WindowInsetsController;

/**
 * The controller of a window's system bars and keyboard, as the compat helpers hand it out.
 */
public class rG {
    public final WindowInsetsController controller;

    public rG(WindowInsetsController controller) {
        this.controller = controller;
    }

    /** Shows the given window inset types (such as the keyboard). */
    public void d(int types) {
        controller.show(types);
    }
}
