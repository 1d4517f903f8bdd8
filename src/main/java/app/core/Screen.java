package app.core;

/**
 * A screen's root panel, and the vertical panel that screens build their menus and bodies in:
 * children stack top to bottom. Screens build their layout in one (createLayout);
 * NetworkScreen.createLeftPanel makes one for the menu between header and footer.
 */
public class Screen extends FormLayout {
    public Screen(FormScreen screen) {
        super(screen);
    }

    /** With true, the panel fills its parent in both directions (its size is the parent's). */
    public void setFillParent(boolean fill) {
        if (fill) {
            setLayoutSize(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
