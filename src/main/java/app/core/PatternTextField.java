/*
 * Composite input field: a horizontal root holds a relative container with an optional key icon, a
 * single-line PatternEditText and a right-aligned action button. The edit text's GradientDrawable
 * background carries colour and corner radius, and style, hint, size, id and gravity calls are
 * forwarded to the edit text. setMaxLength installs a length filter, optionally preceded by the
 * edit text's own per-character regex filter, and widens the limit when grouping is on; getText
 * strips dots from the result. Button clicks travel through ButtonClickListener to onButtonClick
 * and then onAction.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.TransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.regex.Pattern;

public class PatternTextField extends BaseField {
    public LinearLayout rootLayout;
    public GradientDrawable background;
    /**
     * Regex that each inserted character must match on its own; it is checked only if
     * selfFilterEnabled was true at the last setMaxLength call.
     */
    public String inputPattern;
    public String waitingImageName;
    public boolean selfFilterEnabled;
    public boolean lengthApplied;
    public boolean focusable;
    public boolean masked;
    /**
     * Read at call time by setMaxLength and getText, so set it before setMaxLength for the wider
     * limit to apply.
     */
    public boolean groupingEnabled;
    public String keyImageName;
    public int maxLength;
    public RelativeLayout inputContainer;
    public ImageView iconView;
    public PatternEditText editText;
    public Button actionButton;

    public PatternTextField(FormScreen activity) {
        super(activity);

        /*
         * top -> inputContainer
         *        |
         *        +--- iconView
         *        |
         *        +--- editText
         *        |
         *        \--- actionButton
         */

        waitingImageName = "waiting.png";

        keyImageName = "key.png";

        rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.setGravity(Gravity.CENTER);
        setView(rootLayout);
        inputContainer = new RelativeLayout(getContext());

        final Integer keyResourceId = (Integer) SessionManager.resourceIds.get(keyImageName);
        // The icon is created only when the key image has a positive resource id; otherwise
        // iconView stays null until setKeyImage finds one.
        if (keyResourceId != null && keyResourceId > 0) {
            iconView = new ImageView(getContext());
            RelativeLayout.LayoutParams iconViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            inputContainer.addView(iconView, iconViewParams);

            iconView.setImageResource(keyResourceId);
        }

        // 设置PatternEditText的默认属性
        editText = new PatternEditText(getContext());

        background = new GradientDrawable();
        editText.setWidth(200);
        editText.setHeight(50);
        editText.setCursorVisible(true);
        editText.setBackgroundDrawable(background);
        editText.setSingleLine();

        final int cursorDrawableRes = FormInput.getCursorDrawableRes();

        if (cursorDrawableRes > 0) {
            // From Android Q the public setter exists; older releases go through the reflective
            // setCursorDrawableRes below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                editText.setTextCursorDrawable(cursorDrawableRes);
            } else {
                editText.setCursorDrawableRes(cursorDrawableRes);
            }
        }

        // Must come after editText is created, since setFocusable configures editText and records
        // the flag.
        setFocusable(true);

        inputContainer.addView(editText);

        actionButton = new Button(getContext());
        // The initial image comes from getButtonImageName, so it is waiting.png unless a subclass
        // overrides that method.
        actionButton.setBackgroundResource((Integer) SessionManager.resourceIds.get(getButtonImageName()));

        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        inputContainer.addView(actionButton, buttonParams);

        actionButton.setOnClickListener(new ButtonClickListener());

        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(inputContainer, rootParams);
    }

    public static String getPattern(PatternTextField patternTextField) {
        return patternTextField.inputPattern;
    }

    public void setHintColor(final int color) {
        editText.setHintTextColor(color);
    }

    public void applyHintColor(BoxedInt color) {
        setHintColor(color.getValue2());
    }

    public void setFocusable(final boolean focusable) {
        editText.setFocusable(focusable);
        editText.setFocusableInTouchMode(focusable);
        editText.setClickable(focusable);
        this.focusable = focusable;
    }

    public void applyStyle(ClickAction action) {
        // The style is passed both to Typeface.create and to setTypeface, so Android can
        // synthesize bold or italic when the family lacks that variant.
        editText.setTypeface(Typeface.create(action.getFontFamily(), action.getFontStyle()), action.getFontStyle());
        editText.setTextSize(action.getTextSize());
        editText.setTextColor(action.getTextColor());
    }

    public void setHint(final String hint) {
        editText.setHint(hint);
    }

    public void applyHint(FormatText hint) {
        setHint(hint.getText());
    }

    public void setKeyImage(final String imageName) {
        keyImageName = imageName;

        final Integer resourceId = (Integer) SessionManager.resourceIds.get(imageName);

        if (resourceId != null && resourceId > 0) {
            if (iconView == null) {
                iconView = new ImageView(getContext());
                // Inserting at index 0 keeps the icon as the container's first child, matching the
                // order the constructor uses.
                inputContainer.addView(iconView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            }
            iconView.setImageResource(resourceId);
        }
    }

    public void setImeAction(int action) {
        // Always ORs the fixed flag bit 268435456 into the caller's action, so callers pass only
        // the action itself.
        editText.setImeOptions(action | 268435456);
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setMaxLength(final int length) {
        int filteredLength = length;

        if (groupingEnabled) {
            // Grouping adds one place for each full group of three after the first. A length of 9
            // gives 9/3-1+9 = 11, 10 gives 10+10/3 = 13, and 2 stays 2.
            filteredLength = length % 3 == 0 ? (length / 3 - 1) + length : length + (length / 3);
        }

        // With selfFilterEnabled, the edit text runs first as the per-character pattern filter;
        // this array replaces any filters installed before.
        final InputFilter[] inputFilters = selfFilterEnabled ? new InputFilter[]{editText, new InputFilter.LengthFilter(filteredLength)} : new InputFilter[]{new InputFilter.LengthFilter(filteredLength)};

        editText.setFilters(inputFilters);

        maxLength = filteredLength;
        lengthApplied = true;
    }

    public void setText(final String text) {
        editText.setText(text);
    }

    public void setTransformationMethod(TransformationMethod transformationMethod) {
        // The caret position is read before the swap and restored after it, keeping the cursor
        // where the user left it.
        final int start = editText.getSelectionStart();
        editText.setTransformationMethod(transformationMethod);
        editText.setSelection(start);
    }

    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);

        editText.setGravity(gravity);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Tints only the edit text's GradientDrawable background, not rootLayout; setCornerRadius
        // shapes the same drawable.
        background.setColor(color);
    }

    @Override
    public void setComponentId(final int id) {
        super.setComponentId(id);

        editText.setId(id);
    }

    @Override
    public void setInnerPadding(final int a, final int b, final int c, final int d) {
        editText.setPadding(a, b, c, d);
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);

        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        inputContainer.setMinimumWidth(width);
        inputContainer.setMinimumHeight(height);
        editText.setWidth(width);
        editText.setHeight(height);
        actionButton.setWidth(height);
        actionButton.setHeight(height);

        // The cast holds because the constructor gave the button RelativeLayout params. Width and
        // height both become height, so setSize(300, 60) leaves a 60 by 60 button.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) actionButton.getLayoutParams();
        params.height = height;
        params.width = height;
    }

    @Override
    public void setCornerRadius(int radius) {
        background.setCornerRadius(radius);
    }

    public void onButtonClick() {
        onAction();
    }

    public String getButtonImageName() {
        return waitingImageName;
    }

    /**
     * Empty here; every button click ends in this call, so a subclass overrides it to act.
     */
    public void onAction() {
    }

    /**
     * With grouping on, dots are stripped, so "1.234.567" returns "1234567"; otherwise the raw
     * text is returned.
     */
    public String getText() {
        final String originalText = editText.getText().toString();

        if (groupingEnabled) {
            return StringUtils.replaceText(originalText, ".", "");
        }

        if (masked) {
            return originalText;
        }

        return originalText;
    }

    public TransformationMethod getTransformationMethod() {
        return editText.getTransformationMethod();
    }

    public void hideButton() {
        // 8 is View.GONE, so the button also stops taking layout space.
        actionButton.setVisibility(8);
    }

    public void setButtonImage(final String keyImageName) {
        waitingImageName = keyImageName;
        actionButton.setBackgroundResource((Integer) SessionManager.resourceIds.get(getButtonImageName()));
    }

    public void setButtonImageDrawable(String str, BitmapDrawable bitmapDrawable) {
        waitingImageName = str;

        // A null drawable falls back to the resource named by str.
        if (bitmapDrawable == null) {
            actionButton.setBackgroundResource((Integer) SessionManager.resourceIds.get(getButtonImageName()));
        } else {
            actionButton.setBackground(bitmapDrawable);
        }
    }

    public class ButtonClickListener implements View.OnClickListener {
        public ButtonClickListener() {
        }

        @Override
        public void onClick(View view) {
            PatternTextField.this.onButtonClick();
        }
    }

    /**
     * The edit text is its own InputFilter; setMaxLength installs it only when selfFilterEnabled
     * is set.
     */
    public class PatternEditText extends BaseEditText implements InputFilter {
        public PatternEditText(Context context) {
            super(context);
        }

        public void setCursorDrawableRes(Object obj) {
            // The SDK check is repeated here, so a direct call on Q or later changes nothing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                try {
                    // Writes the private TextView field by reflection; any exception is caught and
                    // the cursor setting is left as it was.
                    final Field declaredField = TextView.class.getDeclaredField("mCursorDrawableRes");
                    declaredField.setAccessible(true);
                    declaredField.set(this, obj);
                } catch (Exception e) {
                    SessionManager.isDebugBuild();
                }
            }
        }

        @Override
        public CharSequence filter(CharSequence charSequence, final int start, final int end, Spanned spanned, int srcBegin, int srcEnd) {
            for (int i = start; i < end; i++) {
                // The pattern is compiled for each character and must match that one character as
                // a whole string, so "[0-9]" accepts 5 and rejects a.
                if (!Pattern.compile(PatternTextField.getPattern(PatternTextField.this)).matcher(String.valueOf(charSequence.charAt(i))).matches()) {
                    // One failing character drops the whole inserted chunk, so a pasted "12a"
                    // inserts nothing.
                    return "";
                }
            }

            return null;
        }
    }
}
