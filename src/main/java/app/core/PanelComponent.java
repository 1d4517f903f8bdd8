package app.core;

import android.widget.LinearLayout;

/**
 * A panel that a form shows or hides as a whole; its children stack top to bottom.
 */
public class PanelComponent extends LayoutPanel {
    public PanelComponent(FormScreen screen) {
        super(screen);
        layout.setOrientation(LinearLayout.VERTICAL);
    }
}
