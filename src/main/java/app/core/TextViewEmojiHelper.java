package app.core;

import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Emoji support for a {@link TextView}.
 */
public class TextViewEmojiHelper {

    public final TextView textView;
    public final EmojiTextHelper helper;

    public TextViewEmojiHelper(TextView textView) {
        this.textView = textView;
        helper = new EmojiTextHelper(textView, false);
    }

    public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        // Emoji processing defaults to enabled when the attribute is absent.
        boolean initialHasExisting = true;
        final TypedArray arr = textView.getContext().obtainStyledAttributes(attrs,
                StyleableIds.emojiHelperAttrs, defStyleAttr, 0);
        // The typed array is recycled in finally, even if reading it throws.
        try {
            if (arr.hasValue(StyleableIds.emojiHelperEnabled)) {
                initialHasExisting = arr.getBoolean(StyleableIds.emojiHelperEnabled,
                        initialHasExisting);
            }
        } finally {
            arr.recycle();
        }
        // setEnabled always runs, so the helper's state follows the attribute or the default.
        setEnabled(initialHasExisting);
    }

    /**
     * Passes the all-caps state on to the emoji helper.
     */
    public void setAllCaps(boolean allCaps) {
        helper.setAllCaps(allCaps);
    }

    /**
     * Enables or disables emoji processing in the helper.
     *
     * @param enabled when {@code false} emoji processing is disabled.
     * @see #filterInputs(InputFilter[])
     */
    public void setEnabled(boolean enabled) {
        helper.setEnabled(enabled);
    }

    /**
     * Passes the {@code inputs} through the emoji helper.
     *
     * @param inputs Inputs to wrap.
     *
     * @return the filters returned by the emoji helper.
     *
     * @see #setEnabled(boolean)
     */
    public InputFilter[] filterInputs(final InputFilter[] inputs) {
        // The result comes from the helper, so callers should use the returned array rather than
        // the one passed in.
        return helper.wrapFilters(inputs);
    }
}
