package app.core;

/**
 * A text that remembers the setting key it was read under.
 */
public class LabelledItem extends FormatText {
    public String key;

    /**
     * The screen argument is not kept, as in TitledNode.
     */
    public LabelledItem(FormScreen screen, String key, String text) {
        super(text);
        this.key = key;
    }

    public String getDisplayText() {
        return getText();
    }
}
