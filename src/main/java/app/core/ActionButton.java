package app.core;

import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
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
        // A form's submit step (onCreateForm) runs off the UI thread: the view changes on it.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> setEnabled(enabled));
            return;
        }
        super.setEnabled(enabled);
        button.setEnabled(enabled);
    }

    public void setLabel(String label) {
        setCaption(label);
    }

    /** The value the button stands for (an amount option's key), null for a plain button. */
    public String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** The button's caption, which tells the button apart. */
    public String getActionId() {
        return button.getText().toString();
    }

    public void setLabelStyle(ClickAction style) {
        button.setTypeface(Typeface.create(style.getFontFamily(), style.getFontStyle()), style.getFontStyle());
        button.setTextSize(style.getTextSize());
        button.setTextColor(style.getTextColor());
    }

    /** The name a screen knows the button by (a link's image name). */
    public String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTextColor(BoxedInt color) {
        button.setTextColor(color.getValue2());
    }

    /** A button is active, that is it takes taps, while it is enabled and shown. */
    public boolean isActive() {
        return button.isEnabled() && button.isShown();
    }

    /** The button's face: the first image, and the second while it is pressed. */
    public void setIcons(BitmapWrapper normal, BitmapWrapper pressed) {
        setStates(new BitmapDrawable(getContext().getResources(), normal.getBitmap()),
                new BitmapDrawable(getContext().getResources(), pressed.getBitmap()), null);
    }

    /** The button's colours: normal, while pressed, and while disabled. */
    public void setColors(BoxedInt normal, BoxedInt pressed, BoxedInt disabled) {
        setStates(new ColorDrawable(normal.getValue2()), new ColorDrawable(pressed.getValue2()),
                new ColorDrawable(disabled.getValue2()));
    }

    public void setStates(Drawable normal, Drawable pressed, Drawable disabled) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        if (disabled != null) {
            states.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        }
        states.addState(new int[0], normal);
        button.setBackground(states);
    }

    /** A tap runs the listener instead of going to the form. */
    public void setOnClickListener(android.view.View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    /** An icon after the caption, the given gap away from it. */
    public void setIcon(Drawable icon, int gap) {
        button.setCompoundDrawables(null, null, icon, null);
        button.setCompoundDrawablePadding(gap);
    }

    /** The button's name: the image it shows, by which a tap is told apart. */
    public String name = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The size the button's image takes at least. */
    public void setImageSize(int width, int height) {
        button.setMinimumWidth(width);
        button.setMinimumHeight(height);
    }

    /** The button's face: a gradient from the first colour to the second, the third while pressed. */
    public void setGradient(BoxedInt start, BoxedInt end, BoxedInt pressed) {
        GradientDrawable face = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{start.getValue2(), end.getValue2()});
        face.setCornerRadius(cornerRadius);
        setStates(face, new ColorDrawable(pressed.getValue2()), null);
    }

    /** The corner radius of the gradient face (setGradient). */
    public int cornerRadius;

    public void setRadius(BoxedInt radius) {
        cornerRadius = radius.getValue2();
    }

    /** The caption's font, style, size and colour (setLabelStyle). */
    public void setAction(ClickAction style) {
        setLabelStyle(style);
    }

    public void setMinHeight(int height) {
        getView().setMinimumHeight(height);
    }

    public void setCaption(FormatText caption) {
        setCaption(caption.getText());
    }

    public void setButtonSize(BoxedInt width, BoxedInt height) {
        setSize(width, height);
    }

    public void setFont(ClickAction style) {
        setLabelStyle(style);
    }

    /** The button's face tinted with the colour. */
    public void setTint(int color) {
        if (view != null) {
            view.setBackgroundTintList(android.content.res.ColorStateList.valueOf(color));
        }
    }

    /** The button's view id. */
    public void setViewId(int id) {
        setId(id);
    }

    /** The button's id (PaymentInquiryScreen's name for setId). */
    public void setElementId(int id) {
        setId(id);
    }

    public void setPanelId(int id) {
        setId(id);
    }
}
