/*
 * Resolves a theme overlay from view attributes and wraps a context in it. wrapWithStyle reads the
 * overlay through getStyleResourceId and returns the context unchanged when there is none or the
 * context already carries it. Otherwise it builds a ThemedContext and applies the theme from
 * getThemeResourceId on top, if one is set.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public abstract class ThemeUtils {
    public static final int[] THEME_ATTRS = {android.R.attr.theme, ThemeAttrs.theme};
    public static final int[] STYLE_ATTRS = {ThemeAttrs.themeOverlay};

    public static int getStyleResourceId(Context context, AttributeSet set, int resId, int styleRes) {
        TypedArray a = context.obtainStyledAttributes(set, STYLE_ATTRS, resId, styleRes);
        // STYLE_ATTRS has a single attribute at index 0, and 0 means not set.
        int resId2 = a.getResourceId(0, 0);
        a.recycle();
        return resId2;
    }

    public static int getThemeResourceId(Context context, AttributeSet set) {
        TypedArray a = context.obtainStyledAttributes(set, THEME_ATTRS);
        // Indexes follow THEME_ATTRS: 0 is the platform theme and 1 the app theme, each 0 when
        // unset.
        int resId = a.getResourceId(0, 0);
        int appearanceRes = a.getResourceId(1, 0);
        a.recycle();
        // The platform theme attribute takes precedence over the app one
        if (resId != 0) {
            return resId;
        }
        return appearanceRes;
    }

    public static Context wrapWithStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int styleRes = getStyleResourceId(context, attrs, defStyleAttr, defStyleRes);
        // Re-wrapping is skipped when the context is already a ThemedContext with this same
        // overlay.
        boolean skip = (context instanceof ThemedContext) && ((ThemedContext) context).getThemeResId() == styleRes;
        if (styleRes == 0 || skip) {
            return context;
        }
        Context wrapped = new ThemedContext(context, styleRes);
        int appearanceRes = getThemeResourceId(context, attrs);
        if (appearanceRes != 0) {
            // Applied with force true, so its values replace those set by the overlay.
            wrapped.getTheme().applyStyle(appearanceRes, true);
        }
        return wrapped;
    }
}
