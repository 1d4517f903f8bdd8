package app.core;

import android.widget.CheckBox;

/**
 * An on/off switch of a form with its title (a CheckBox, where the form's saved state finds it).
 * A tap toggles it and is then passed to the form (FormScreen.notifyChildResult).
 */
public class SwitchItem extends BaseField {
    public CheckBox checkBox;

    public SwitchItem(FormScreen screen) {
        super(screen);
        checkBox = new CheckBox(getContext());
        setView(checkBox);
        checkBox.setOnClickListener(view -> {
            onToggle();
            getScreen().notifyChildResult(this);
        });
    }

    public void setTitle(String title) {
        checkBox.setText(title);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    /** The switch was tapped (before the form hears of it). */
    public void onToggle() {
    }

    /** The switch's place: its id. */
    public int getPosition() {
        return getId();
    }

    public void setHeader(String header) {
        checkBox.setContentDescription(header);
    }

    public void setStyle(ClickAction style) {
        checkBox.setTextSize(style.getTextSize());
        checkBox.setTextColor(style.getTextColor());
    }
}
