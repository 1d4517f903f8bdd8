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
}
