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

    /** Whether the customer may choose another entry (isEnabled). */
    public boolean isSelectable() {
        return isEnabled();
    }

    public void setSelectable(boolean selectable) {
        setEnabled(selectable);
    }

    public void setDimensions(BoxedInt width, BoxedInt height) {
        setSize(width, height);
    }

    /** The text of the chosen entry. */
    public String getSelectedValue() {
        return String.valueOf(getItems()[getSelectedIndex()]);
    }

    /** Whether the picker lists any entries. */
    public boolean hasItems() {
        return items != null && items.length > 0;
    }

    /** The entries' text colour and the picker's background. */
    public void setColors(BoxedInt text, BoxedInt background) {
        textColor = text;
        setBackground(background);
    }

    @Override
    public void setItems(Object[] items) {
        super.setItems(items);
        if (textColor != null) {
            spinner.setAdapter(new android.widget.ArrayAdapter<Object>(getContext(), android.R.layout.simple_spinner_item, items) {
                @Override
                public android.view.View getView(int position, android.view.View view, android.view.ViewGroup parent) {
                    android.widget.TextView text = (android.widget.TextView) super.getView(position, view, parent);
                    text.setTextColor(textColor.getValue2());
                    return text;
                }
            });
        }
    }

    public BoxedInt textColor;

    /** The picker offers a choice (it isn't locked on its only entry). */
    public boolean hasSelection() {
        return isEnabled();
    }
}
