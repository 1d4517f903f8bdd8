/*
 * Input field that wraps a PatternEditText drawn over a GradientDrawable background. Size,
 * padding, hint, text style and length setters forward to the edit text, while fill colour and
 * corner radius go to the drawable. The inner PatternEditText doubles as an InputFilter that tests
 * each inserted character against the pattern regex read from the outer view.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

public class PatternInputView extends BaseField {
    /**
     * Regex that each single inserted character must fully match in PatternEditText.filter.
     */
    public String pattern;
    public PatternEditText inputField;
    public GradientDrawable fillDrawable;

    public PatternInputView(FormScreen formScreen) {
        super(formScreen);

        inputField = new PatternEditText(getContext());
        inputField.setGravity(48);
        setView(inputField);

        fillDrawable = new GradientDrawable();

        // Starts at 200 by 50 until setSize replaces both the base size and the edit text's size.
        inputField.setWidth(200);
        inputField.setHeight(50);
        inputField.setCursorVisible(true);
        // Because the drawable is the background, setFillColor and setCornerRadius change the
        // field's look without rebuilding it.
        inputField.setBackgroundDrawable(fillDrawable);

        // Focusable, touch-focusable and clickable always change together, so the field is either
        // fully interactive or not at all.
        setInteractive(true);
    }

    /**
     * Static accessor through which the inner edit text reads the outer view's pattern.
     */
    public static String getPattern(PatternInputView view) {
        return view.pattern;
    }

    @Override
    public void setStyleFlags(int flags) {
        super.setStyleFlags(flags);
    }

    @Override
    public void setFillColor(int color) {
        fillDrawable.setColor(color);
    }

    @Override
    public void setInnerPadding(int left, int top, int right, int bottom) {
        inputField.setPadding(left, top, right, bottom);
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);

        inputField.setWidth(width);
        inputField.setHeight(height);
    }

    @Override
    public void setCornerRadius(int radius) {
        fillDrawable.setCornerRadius(radius);
    }

    public String getText() {
        return inputField.getText().toString();
    }

    public void setHintColor(int color) {
        inputField.setHintTextColor(color);
    }

    public void applyStyle(BoxedInt style) {
        // Only the style's second value is used, as the hint colour.
        setHintColor(style.getValue2());
    }

    public void setInteractive(boolean interactive) {
        inputField.setFocusable(interactive);
        inputField.setFocusableInTouchMode(interactive);
        inputField.setClickable(interactive);
    }

    public void applyTextStyle(ClickAction accessor) {
        // The typeface is created from the family and style, and the style is passed again so
        // Android can apply it.
        inputField.setTypeface(
                Typeface.create(accessor.getFontFamily(), accessor.getFontStyle()),
                accessor.getFontStyle()
        );
        inputField.setTextSize(accessor.getTextSize());
        inputField.setTextColor(accessor.getTextColor());
    }

    public void setHint(String hint) {
        inputField.setHint(hint);
    }

    public void setMaxLength(int length) {
        // Replaces the field's whole filter list with a single length limit.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(length);
        inputField.setFilters(filters);
    }

    public void setText(String text) {
        inputField.setText(text);
    }

    public class PatternEditText extends EditText implements InputFilter {
        public PatternEditText(Context context) {
            super(context);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // The pattern is read on every call, so a change to it takes effect on the next
            // insertion.
            String patternString = PatternInputView.getPattern(PatternInputView.this);

            // Reject the input if any character does not match the pattern
            for (int i = start; i < end; i++) {
                String character = String.valueOf(source.charAt(i));

                // For example, with pattern "[0-9]", inserting "12a" fails on "a" and the whole
                // insertion is dropped. Returning null keeps the source unchanged.
                if (!Pattern.compile(patternString).matcher(character).matches()) {
                    return "";
                }
            }

            return null;
        }
    }

    public String getRichText() {
        // Returns plain text; there is no separate rich form.
        return getText();
    }

    public void setRichText(String text) {
        setText(text);
    }

    public void setMaxChars(Integer length) {
        // The Integer is unboxed, so a null length throws NullPointerException.
        setMaxLength(length);
    }
}
