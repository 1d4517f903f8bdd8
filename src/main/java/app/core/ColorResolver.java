package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

/**
 * Reads a colour attribute as a colour list: a colour resource is loaded in the context's theme,
 * a literal colour becomes a one-colour list; null when the attribute is absent.
 */
public abstract class ColorResolver {
    public static ColorStateList resolve(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colors = context.getColorStateList(resourceId);
                if (colors != null) {
                    return colors;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    public static ColorStateList getColorStateList(Context context, TypedArray typedArray, int index) {
        return resolve(context, typedArray, index);
    }
}
