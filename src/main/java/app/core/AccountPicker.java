package app.core;

/**
 * The app's drop-down picker of accounts, cards, banks and products: a FormField that can be
 * cleared and counted.
 */
public class AccountPicker extends FormField {
    public AccountPicker(FormScreen screen) {
        super(screen);
    }

    public void setOptions(String[] options) {
        setItems(options);
    }

    public int getItemCount() {
        return items.length;
    }

    /** Back to the first entry, the prompt. */
    public void setSelection(int index) {
        setSelectedIndex(index);
    }

    public void clearSelection() {
        setSelectedIndex(0);
    }
}
