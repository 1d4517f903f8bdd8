package app.core;

/** A header's image button (the web pages' right button): an ActionButton. */
public class ButtonView extends ActionButton {
    public ButtonView(FormScreen screen) {
        super(screen);
    }
}
