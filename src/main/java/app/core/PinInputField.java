package app.core;

/**
 * An input for a PIN or another secret value, with the given character filter.
 */
public class PinInputField extends FormInput {
    public PinInputField(FormScreen screen, int charFilter) {
        super(screen);
        setCharFilter(charFilter);
    }

    @Override
    public String getText() {
        return super.getText().toString();
    }
}
