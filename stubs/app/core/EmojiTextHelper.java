package app.core;

import android.text.InputFilter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for emoji2's text-view helper (emoji2-views-helper, not on Maven Central). No emoji font
 * can be had, so no emoji is replaced: its filter hands text through unchanged. It keeps whether
 * emoji processing is on and puts its filter among the view's filters while it is, and takes it
 * out when it is turned off.
 */
public class EmojiTextHelper {
    public final TextView textView;
    public final boolean expectInitialized;
    public boolean enabled = true;
    public boolean allCaps;

    public EmojiTextHelper(TextView textView, boolean expectInitialized) {
        this.textView = textView;
        this.expectInitialized = expectInitialized;
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
    }

    /** Turns emoji processing on or off and applies it to the view's filters. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        textView.setFilters(wrapFilters(textView.getFilters()));
    }

    /** The filters with the emoji filter added when processing is on, or taken out when off. */
    public InputFilter[] wrapFilters(InputFilter[] filters) {
        List<InputFilter> result = new ArrayList<>();
        for (InputFilter filter : filters) {
            if (!(filter instanceof EmojiFilter)) {
                result.add(filter);
            }
        }
        if (enabled) {
            result.add(new EmojiFilter());
        }
        return result.toArray(new InputFilter[0]);
    }

    /** The emoji filter: with no emoji font, the text is kept as typed. */
    public static class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest,
                int dstart, int dend) {
            return null;
        }
    }
}
