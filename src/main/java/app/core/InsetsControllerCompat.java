package app.core;

import android.view.WindowInsetsController;

/**
 * The controller of a window's system bars and keyboard, as the compat helpers hand it out.
 */
public class InsetsControllerCompat {
    public final WindowInsetsController controller;

    public InsetsControllerCompat(WindowInsetsController controller) {
        this.controller = controller;
    }

    /** Dark icons on the status bar (a light bar) when true. */
    public void setLightStatusBars(boolean light) {
        int flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        controller.setSystemBarsAppearance(light ? flag : 0, flag);
    }

    /** Dark icons on the navigation bar (a light bar) when true. */
    public void setLightNavigationBars(boolean light) {
        int flag = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        controller.setSystemBarsAppearance(light ? flag : 0, flag);
    }
}
