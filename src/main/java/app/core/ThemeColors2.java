/*
 * Resolves colors from theme attributes or from a view's attributes through TypedValue, and
 * derives new colors by scaling alpha and overlaying. Lookups go through TypedValueResolver and
 * then resolveColor, which prefers a resource reference over a literal value. Blending goes
 * through blendColors, which scales the top color's alpha before compositeColors overlays it.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public abstract class ThemeColors2
{
    /**
     * Both attributes are read from the view, and the second color is laid over the first with its
     * alpha scaled by n3.
     */
    public static int blendViewColors(final View view, final int n, final int n2, final float n3) {
        return blendColors(getViewColor(view, n), getViewColor(view, n2), n3);
    }

    /**
     * The arguments are passed to overlayColors in reverse order, n2 first and then n.
     */
    public static int compositeColors(final int n, final int n2) {
        return ColorMath.overlayColors(n2, n);
    }

    public static int getColorByName(final Context context, final int n, final String s) {
        return resolveColor(context, TypedValueResolver.getNamedTypedValue(context, n, s));
    }

    /**
     * Returns the fallback n2 when the attribute resolves to no TypedValue.
     */
    public static int getThemeColor(final Context context, final int n, final int n2) {
        final Integer resolveThemeColor = resolveThemeColor(context, n);
        if (resolveThemeColor != null) {
            return resolveThemeColor;
        }
        return n2;
    }

    public static int getViewColor(final View view, final int n) {
        return resolveColor(view.getContext(), TypedValueResolver.getViewTypedValue(view, n));
    }

    public static int getViewColorOrDefault(final View view, final int n, final int n2) {
        return getThemeColor(view.getContext(), n, n2);
    }

    public static boolean isLightColor(final int n) {
        // Zero is rejected before the luminance test, so a fully transparent black never counts as
        // light.
        return n != 0 && ColorMath.luminance(n) > 0.5;
    }

    public static int modulateAlpha(final int n, final int n2) {
        // Scales the current alpha by n2/255 with integer division; for example, alpha 200 and n2
        // 128 give 200*128/255 = 100.
        return ColorMath.withAlpha(n, Color.alpha(n) * n2 / 255);
    }

    public static int resolveColor(final Context context, final TypedValue typedValue) {
        final int resourceId = typedValue.resourceId;
        // A nonzero resourceId means the value refers to a color resource, which is loaded.
        // Otherwise the raw data is the color itself.
        if (resourceId != 0) {
            return DrawableLoader.loadColor(context, resourceId);
        }
        return typedValue.data;
    }

    public static ColorStateList resolveColorStateList(final Context context, final int n) {
        final TypedValue typedValue = TypedValueResolver.getTypedValue(context, n);
        // Null is returned both for a missing attribute and for a literal value of 0.
        if (typedValue == null) {
            return null;
        }
        final int resourceId = typedValue.resourceId;
        if (resourceId != 0) {
            return DrawableLoader.loadColorStateList(context, resourceId);
        }
        final int data = typedValue.data;
        if (data != 0) {
            return ColorStateList.valueOf(data);
        }
        return null;
    }

    public static Integer resolveThemeColor(final Context context, final int n) {
        final TypedValue typedValue = TypedValueResolver.getTypedValue(context, n);
        if (typedValue != null) {
            return resolveColor(context, typedValue);
        }
        return null;
    }
    // Draws the second color, with its alpha scaled by f, over the first one
    public static int blendColors(final int i, final int i2, final float f) {
        // For example, a top alpha of 200 with f = 0.5 becomes round(100.0) = 100 before
        // compositing.
        return compositeColors(i, ColorMath.withAlpha(i2, Math.round(Color.alpha(i2) * f)));
    }
}
