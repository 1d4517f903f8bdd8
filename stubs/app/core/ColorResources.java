// Stands in for appcompat's resource helper (not on Maven Central): a colour state list by
// resource id, resolved against the context's theme.
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;

public abstract class ColorResources {
    public static ColorStateList getColorStateList(Context context, int resId) {
        return context.getColorStateList(resId);
    }
}
