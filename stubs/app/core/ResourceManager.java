// Stands in for appcompat's internal drawable resource manager (not on Maven Central): loads
// drawables by resource id, letting its hooks build some of them, and tints each one by the
// hooks' rules (a tint list, or a colour filter).
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public class ResourceManager {

    /** Decide, by drawable resource id, how a drawable is built and tinted. */
    public interface ResourceHooks {
        /** Builds the drawable for the id, or null to load it from the resources. */
        Drawable createDrawable(ResourceManager manager, Context context, int resId);

        /** The tint list for the id, or null. */
        ColorStateList getTintList(Context context, int resId);

        /** The tint mode that goes with the id's tint list, or null for the default. */
        PorterDuff.Mode getTintMode(int resId);

        /** Tints the drawable with a colour filter; false when the id has no such rule. */
        boolean tintDrawable(Context context, int resId, Drawable drawable);

        /** Tints the layers of a layered drawable; false when the id has no such rule. */
        boolean tintUsingColorFilter(Context context, int resId, Drawable drawable);
    }

    public ResourceHooks hooks;

    public static ResourceManager create() {
        return new ResourceManager();
    }

    public void setHooks(ResourceHooks hooks) {
        this.hooks = hooks;
    }

    public static PorterDuffColorFilter getPorterDuffColorFilter(int color, PorterDuff.Mode mode) {
        return new PorterDuffColorFilter(color, mode);
    }

    /** Applies the tint to the drawable for the given state; no tint clears its colour filter. */
    public static void tintDrawable(Drawable drawable, TintSpec tint, int[] stateSet) {
        if (DrawableMutability.canMutate(drawable)) {
            drawable = drawable.mutate();
        }
        if (tint.hasTintList || tint.hasTintMode) {
            ColorStateList list = tint.hasTintList ? tint.tintList : null;
            PorterDuff.Mode mode = tint.hasTintMode ? tint.tintMode : PorterDuff.Mode.SRC_IN;
            drawable.setColorFilter(list == null || mode == null ? null
                    : getPorterDuffColorFilter(list.getColorForState(stateSet, 0), mode));
        } else {
            drawable.clearColorFilter();
        }
    }

    public Drawable getDrawable(Context context, int resId) {
        return getDrawable(context, resId, false);
    }

    /** The drawable, tinted; null when failIfNotKnown and no rule tints this id. */
    public Drawable getDrawable(Context context, int resId, boolean failIfNotKnown) {
        Drawable drawable = hooks == null ? null : hooks.createDrawable(this, context, resId);
        if (drawable == null) {
            drawable = context.getDrawable(resId);
        }
        return drawable == null ? null : tintDrawable(context, resId, failIfNotKnown, drawable);
    }

    public ColorStateList getTintList(Context context, int resId) {
        return hooks == null ? null : hooks.getTintList(context, resId);
    }

    /** Tints a drawable already loaded for the id by the hooks' rule for it. */
    public Drawable tintDrawable(Context context, int resId, boolean failIfNotKnown, Drawable drawable) {
        ColorStateList list = getTintList(context, resId);
        if (list != null) {
            if (DrawableMutability.canMutate(drawable)) {
                drawable = drawable.mutate();
            }
            drawable.setTintList(list);
            PorterDuff.Mode mode = hooks.getTintMode(resId);
            if (mode != null) {
                drawable.setTintMode(mode);
            }
            return drawable;
        }
        if (hooks != null && (hooks.tintUsingColorFilter(context, resId, drawable)
                || hooks.tintDrawable(context, resId, drawable))) {
            return drawable;
        }
        return failIfNotKnown ? null : drawable;
    }
}
