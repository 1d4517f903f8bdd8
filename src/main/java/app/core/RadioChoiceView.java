/*
 * Wraps an Android RadioGroup as a vertical form component with one RadioButton per option.
 * checkedIndex tracks the selection: setOptions resets it to -1, a click records the clicked
 * button's index, and setCheckedIndex sets it from code. Every click, checked or not, calls
 * onChildSelected on the host.
 */
package app.core;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

public class RadioChoiceView extends Component {
    public final RadioGroup group;
    public final List<RadioButton> buttons;
    /**
     * The index in buttons of the checked option, or -1 when none is known.
     */
    public int checkedIndex;
    /**
     * The height given to new buttons; it is 50 until setButtonHeight changes it.
     */
    public int buttonHeight;
    public ClickAction style;

    public RadioChoiceView(FormScreen form) {
        super(form);
        buttonHeight = 50;
        buttons = new ArrayList<>();
        checkedIndex = -1;
        group = new RadioGroup(getContext());
        setView(group);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    private void onSelectionChanged() {
        notifyListener();
    }

    public void notifyListener() {
        getHost().onChildSelected(this);
    }

    @Override
    public void setBackgroundColor(int color) {
        group.setBackgroundColor(color);
    }

    /**
     * The style is applied only to buttons that already exist, so it must be set after setOptions.
     */
    public void setStyle(ClickAction style) {
        this.style = style;
        for (RadioButton button : buttons) {
            button.setTypeface(Typeface.create(style.getFontFamily(), style.getFontStyle()), style.getFontStyle());
            button.setTextSize(style.getTextSize());
            button.setTextColor(style.getTextColor());
        }
    }

    public void setButtonHeight(int height) {
        buttonHeight = height;
        for (RadioButton button : buttons) {
            button.setHeight(height);
        }
    }

    /**
     * Drops every earlier button and the selection, then adds one button per option, sized from
     * getItemWidth and buttonHeight.
     */
    public void setOptions(String... options) {
        RadioButton button;
        group.removeAllViews();
        buttons.clear();
        checkedIndex = -1;
        for (String option : options) {
            button = new RadioButton(getContext());
            button.setWidth(getItemWidth());
            button.setHeight(buttonHeight);
            button.setText(option);
            button.setOnClickListener(new RadioClickListener());
            group.addView(button);
            buttons.add(button);
        }
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        // A zero width or height becomes -2 (wrap content) for the group's layout and the button
        // widths, while the parent still receives the original values.
        if (width == 0) {
            width = -2;
        }
        if (height == 0) {
            height = -2;
        }

        group.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        for (RadioButton button : buttons) {
            button.setWidth(width);
        }
    }

    /**
     * A non-negative index checks that button, which must exist; a negative one unchecks the
     * button at the current index, if any. Either way checkedIndex becomes index, and no listener
     * is notified.
     */
    public void setCheckedIndex(int index) {
        if (index >= 0) {
            buttons.get(index).setChecked(true);
        } else if (getCheckedIndex() >= 0) {
            buttons.get(checkedIndex).setChecked(false);
        }

        checkedIndex = index;
    }

    public class RadioClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            RadioButton button = (RadioButton) view;
            // A click that leaves the button unchecked keeps checkedIndex as it was but still
            // notifies the host.
            if (button.isChecked()) {
                checkedIndex = buttons.indexOf(button);
            }
            onSelectionChanged();
        }
    }
}
