package app.core;

/**
 * The root panel of a form: FormScreen.createLayout builds it and applyLayout sets its view as the
 * activity's content.
 */
public class FormLayout extends PanelComponent {
    public FormLayout(FormScreen screen) {
        super(screen);
    }

    /** Whether the panel scrolls when it is taller than the screen (its scroll bar shows). */
    public void setScrollable(boolean scrollable) {
        layout.setVerticalScrollBarEnabled(scrollable);
    }
}
