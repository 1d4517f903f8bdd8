package app.core;

import android.widget.CheckBox;

/**
 * A check box with a caption; each change is passed to the form (notifyChildResult).
 */
public class ToggleView extends BaseField {
    public CheckBox checkBox;

    public ToggleView(FormScreen screen) {
        super(screen);
        checkBox = new CheckBox(getContext());
        setView(checkBox);
        checkBox.setOnCheckedChangeListener((box, checked) -> getScreen().notifyChildResult(this));
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public void setText(String text) {
        checkBox.setText(text);
    }
}
