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

    /** The text of the chosen entry. */
    public String getSelectedText() {
        return String.valueOf(getItems()[getSelectedIndex()]);
    }

    /** The entry at the index. */
    public void setSelection(int index) {
        setSelectedIndex(index);
    }

    /** Back to the first entry, the prompt (on the UI thread, as a form's checks run off it). */
    public void clearSelection() {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            setSelectedIndex(0);
        } else {
            control.post(() -> setSelectedIndex(0));
        }
    }

    /** The alignment of the entries (a View text alignment, 4 centres them), which their views inherit. */
    public void setItemAlignment(int alignment) {
        control.setTextAlignment(alignment);
    }

    /** The text of the chosen entry. */
    public String getSelectedValue() {
        return String.valueOf(getItems()[getSelectedIndex()]);
    }

    /** The picker offers a choice (it isn't locked on its only entry). */
    public boolean hasSelection() {
        return isEnabled();
    }
}
