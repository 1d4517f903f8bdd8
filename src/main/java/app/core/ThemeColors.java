/*
 * Color helpers over the current theme. resolveDisabledColor takes a color state list's disabled
 * color, or scales a color's alpha by the theme's disabledAlpha when the list is missing or not
 * stateful. resolveColorInt and resolveColorStateList both write the id into SINGLE_STATE_BUFFER
 * and read index 0 from a TypedArrayWrapper, and obtainTypedValue keeps one TypedValue per thread.
 * The int arrays are state sets for ColorStateList lookups.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public abstract class ThemeColors {

    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal();
    
    /**
     * A negated attribute means that state must be absent, as in Android state sets.
     */
    public static final int[] DISABLED_STATE = new int[] { -android.R.attr.state_enabled };
    public static final int[] FOCUSED_STATE = new int[] { android.R.attr.state_focused };
    public static final int[] ACTIVATED_STATE = new int[] { android.R.attr.state_activated };
    public static final int[] PRESSED_STATE = new int[] { android.R.attr.state_pressed };
    public static final int[] CHECKED_STATE = new int[] { android.R.attr.state_checked };
    public static final int[] SELECTED_STATE = new int[] { android.R.attr.state_selected };
    public static final int[] NOT_PRESSED_NOT_FOCUSED_STATE = new int[] { -android.R.attr.state_pressed, -android.R.attr.state_focused };
    public static final int[] EMPTY_STATE = new int[0];
    
    /**
     * Shared by resolveColorInt and resolveColorStateList; each call overwrites element 0 before
     * obtaining attributes.
     */
    public static final int[] SINGLE_STATE_BUFFER = new int[1];

    public static void verifyPressedAttrs(View view, Context context) {
        final int[] attrs = ThemeStyleables.themeAttrs;
        TypedArray t = context.obtainStyledAttributes(attrs);
        // The TypedArray is recycled in finally, so it is released even if the check throws.
        try {
            boolean hasValue = t.hasValue(ThemeStyleables.requiredAttrIndex);
            if (!hasValue) {
                String viewName = view.getClass().toString();
            }
        } finally {
            t.recycle();
        }
    }

    public static int resolveDisabledColor(Context context, int textColorResId) {
        ColorStateList textColor = resolveColorStateList(context, textColorResId);
        // A null or stateless list falls through to the alpha path.
        if ((textColor != null) && textColor.isStateful()) {
            return textColor.getColorForState(DISABLED_STATE,
                    textColor.getDefaultColor());
        } else {
            TypedValue tv = obtainTypedValue();
            context.getTheme().resolveAttribute(android.R.attr.disabledAlpha,
                    tv, true);
            // The theme's disabledAlpha is a fraction that scales the resolved color's alpha.
            float disabledAlpha = tv.getFloat();
            return modulateAlpha(context, textColorResId, disabledAlpha);
        }
    }
    
    /**
     * Returns the same instance on every call from one thread, so a caller must finish with it
     * before another call on that thread reuses it.
     */
    public static TypedValue obtainTypedValue() {
        TypedValue tv = typedValueCache.get();

        if (tv == null) {
            tv = new TypedValue();
            typedValueCache.set(tv);
        }

        return tv;
    }
    
    public static int resolveColorInt(Context context, int colorResId) {
        SINGLE_STATE_BUFFER[0] = colorResId;
        TypedArrayWrapper a = TypedArrayWrapper.obtain(context,
                null,     
                SINGLE_STATE_BUFFER);
        try {
            // 0 is the fallback when no color is found.
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }
    
    public static int modulateAlpha(Context context, int textColorResId,
            float modulateFactor) {
        final int baseColor = resolveColorInt(context, textColorResId);

        int baseAlpha = Color.alpha(baseColor);
        // For example, base alpha 255 and factor 0.5 give round(127.5) = 128.
        int alpha = Math.round(baseAlpha * modulateFactor);

        return ColorAlphaUtil.withAlpha(baseColor, alpha);
    }
    
    public static ColorStateList resolveColorStateList(Context context, int resId) {
        SINGLE_STATE_BUFFER[0] = resId;
        TypedArrayWrapper a = TypedArrayWrapper.obtain(context, null,
                SINGLE_STATE_BUFFER);
        try {
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }

}
