package app.core;

import android.widget.Button;

/**
 * A button of a form. A tap on an enabled button is passed to the form through
 * FormScreen.notifyChildResult, where the submit and cancel handlers act on it.
 */
public class ActionButton extends BaseField {
    public Button button;

    public ActionButton(FormScreen screen) {
        super(screen);
        button = new Button(getContext());
        setView(button);
        button.setOnClickListener(view -> getScreen().notifyChildResult(this));
    }

    public void setCaption(String caption) {
        button.setText(caption);
    }

    /** A button counts as checked, that is ready to act, while it is enabled. */
    public boolean isChecked() {
        return button.isEnabled();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        button.setEnabled(enabled);
    }
}
