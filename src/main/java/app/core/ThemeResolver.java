package app.core;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;

/**
 * Motion values from theme attributes: an easing, given as "cubic-bezier(x1, y1, x2, y2)" or as
 * an interpolator resource, and a duration in milliseconds; the fallback when the theme has none.
 */
public abstract class ThemeResolver {
    public static TimeInterpolator resolveInterpolator(Context context, int attr, TimeInterpolator fallback) {
        TypedValue value = TypedValueResolver.getTypedValue(context, attr);
        if (value == null) {
            return fallback;
        }
        if (value.type == TypedValue.TYPE_STRING) {
            String easing = String.valueOf(value.string).trim();
            if (easing.startsWith("cubic-bezier(") && easing.endsWith(")")) {
                String[] points = easing.substring(13, easing.length() - 1).split(",");
                if (points.length != 4) {
                    throw new IllegalArgumentException("Motion easing theme attribute must have 4 control points: " + easing);
                }
                return Interpolators.createCubic(Float.parseFloat(points[0].trim()), Float.parseFloat(points[1].trim()),
                        Float.parseFloat(points[2].trim()), Float.parseFloat(points[3].trim()));
            }
            if (value.resourceId == 0) {
                throw new IllegalArgumentException("Invalid motion easing type: " + easing);
            }
        }
        return AnimationUtils.loadInterpolator(context, value.resourceId);
    }

    public static int resolveDuration(Context context, int attr, int fallback) {
        TypedValue value = TypedValueResolver.getTypedValue(context, attr);
        if (value == null || value.type < TypedValue.TYPE_FIRST_INT || value.type > TypedValue.TYPE_LAST_INT) {
            return fallback;
        }
        return value.data;
    }
}
