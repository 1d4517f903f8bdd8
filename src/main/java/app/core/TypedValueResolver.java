package app.core;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

/**
 * Theme attributes resolved to their values.
 */
public abstract class TypedValueResolver {
    /** The attribute's value in the context's theme, or null when the theme doesn't set it. */
    public static TypedValue getTypedValue(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    /** As getTypedValue, but a theme without the attribute is an error naming who needs it. */
    public static TypedValue getNamedTypedValue(Context context, int attr, String name) {
        TypedValue value = getTypedValue(context, attr);
        if (value == null) {
            throw new IllegalArgumentException(name + " requires a value for the "
                    + context.getResources().getResourceName(attr) + " attribute to be set in your app theme.");
        }
        return value;
    }

    public static TypedValue getViewTypedValue(View view, int attr) {
        return getNamedTypedValue(view.getContext(), attr, view.getClass().getCanonicalName());
    }
}
