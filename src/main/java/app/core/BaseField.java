package app.core;

import android.view.View;
import android.widget.LinearLayout;

/**
 * A field of a form. Its view is a LinearLayout holding the field's own control as its first
 * child, which is where FormScreen.saveChildStates looks for an EditText, Spinner or CheckBox.
 */
public class BaseField extends Component {
    public LinearLayout container;
    public View control;

    public BaseField(FormScreen screen) {
        super(screen);
    }

    /** A field made without a form has no view (FormField's display items). */
    public BaseField() {
    }

    /** Puts the control into the field's LinearLayout, replacing any earlier control. */
    @Override
    public void setView(View control) {
        this.control = control;
        if (container == null) {
            container = new LinearLayout(getContext());
            super.setView(container);
        }
        container.removeAllViews();
        container.addView(control);
    }

    public void setStyleFlags(int flags) {
    }

    /** The field's place in the screen's tab order (the screens count from AppConfig's bases). */
    public int tabIndex;

    public void setTabIndex(int index) {
        tabIndex = index;
    }

    /** The field's font: face, style, size and colour. */
    /** The text shown with the field; the fields that show one override it. */
    public void setLabel(String label) {
    }

    public void setStyle(ClickAction style) {
        applyTextStyle(style);
    }

    public void applyTextStyle(ClickAction style) {
    }

    /** The colours of the control's text and of its hint (a text control's). */
    public void setTextColors(int textColor, int hintColor) {
        if (control instanceof android.widget.TextView) {
            ((android.widget.TextView) control).setTextColor(textColor);
            ((android.widget.TextView) control).setHintTextColor(hintColor);
        }
    }
}
