package app.core;

/**
 * A row of a list that shows one line of text in its own colours.
 */
public class TextRow extends TextViewPresenter {
    public TextRow(FormScreen parent) {
        super(parent);
    }
}
