package app.core;

import android.text.Editable;
import android.text.SpannableStringBuilder;

/**
 * Makes the editable text that DynamicLayoutFactory hands out.
 */
public final class LayoutHelper {
    private LayoutHelper() {
    }

    /**
     * An editable copy of the text, spans included. The layout's change watcher (the given class)
     * attaches itself to it as a span, as it does to any editable.
     */
    public static Editable createEditable(Class<?> watcherClass, CharSequence text) {
        return new SpannableStringBuilder(text);
    }
}
