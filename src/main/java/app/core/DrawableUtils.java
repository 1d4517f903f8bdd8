/*
 * Static helpers for Android drawables. They stack one drawable over another at a fitted size,
 * apply tint lists with optional mutation, add the checked state to a state set and read a color
 * list back from a color drawable. Others build a PorterDuff tint filter and set an outline path
 * in the way each API level allows. When no size is given, layerDrawablesSized uses the two
 * intrinsic-size helpers to pick the layer size.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;

import java.util.Arrays;

public abstract class DrawableUtils {
    public static Drawable layerDrawables(Drawable first, Drawable second) {
        return layerDrawablesSized(first, second, -1, -1);
    }

    public static Drawable layerDrawablesSized(Drawable first, Drawable second, int layerWidth, int layerHeight) {
        // A null on either side returns the other drawable unchanged, and no LayerDrawable is
        // built.
        if (first == null) {
            return second;
        }

        if (second == null) {
            return first;
        }

        // -1 means no size was given. Both sizes then default to second's intrinsic size, falling
        // back to first's when second reports -1.
        if (layerWidth == -1) {
            layerWidth = getIntrinsicWidthOrFallback(first, second);
        }

        if (layerHeight == -1) {
            layerHeight = getIntrinsicHeightOrFallback(first, second);
        }

        // A layer bigger than first in either dimension is shrunk to fit inside it, keeping its
        // aspect ratio. Example: first 100x100 with layer 400x200 gives ratio 2 ≥ 1, so width 100
        // and height 50. First 100x50 with layer 200x200 gives ratio 1 < 2, so height 50 and width
        // 50.
        if (layerWidth > first.getIntrinsicWidth() || layerHeight > first.getIntrinsicHeight()) {
            float ratio = (float) layerWidth / layerHeight;
            if (ratio >= (float) first.getIntrinsicWidth() / first.getIntrinsicHeight()) {
                layerWidth = first.getIntrinsicWidth();
                layerHeight = (int) (layerWidth / ratio);
            } else {
                layerHeight = first.getIntrinsicHeight();
                layerWidth = (int) (layerHeight * ratio);
            }
        }

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{first, second});
        layerDrawable.setLayerSize(1, layerWidth, layerHeight);
        // Index 1 is second, and gravity 17 is Android's Gravity.CENTER, so second is centered
        // over first.
        layerDrawable.setLayerGravity(1, 17);
        return layerDrawable;
    }

    public static Drawable tintDrawable(
            Drawable drawable, ColorStateList tint, PorterDuff.Mode tintMode) {
        return tintDrawableOrMutate(drawable, tint, tintMode, false);
    }

    public static Drawable tintDrawableOrMutate(
            Drawable drawable,
            ColorStateList tint,
            PorterDuff.Mode tintMode,
            boolean forceMutate) {
        if (drawable == null) {
            return null;
        }

        // With a tint, the result comes from DrawableCompat.wrap(...).mutate() and may be a
        // different object from the input. The mode is applied only when one is given.
        if (tint != null) {
            Drawable tintedDrawable = DrawableCompat.wrap(drawable).mutate();
            DrawableCompat.setTintList(tintedDrawable, tint);
            if (tintMode != null) {
                DrawableCompat.setTintMode(tintedDrawable, tintMode);
            }

            return tintedDrawable;
        } else if (forceMutate) {
            drawable.mutate();
        }

        return drawable;
    }

    /**
     * If state_checked is found first, stateSet itself is returned. If a 0 slot is found first, a
     * copy is returned with state_checked written into it. If neither is found, state_checked is
     * appended. Example: {a, 0} becomes {a, checked}, {a, b} becomes {a, b, checked}, and an empty
     * array becomes {checked}.
     */
    public static int[] withCheckedState(int[] stateSet) {
        for (int i = 0; i < stateSet.length; ++i) {
            int state = stateSet[i];
            if (state == android.R.attr.state_checked) {
                return stateSet;
            }

            if (state == 0) {
                int[] newState = stateSet.clone();
                newState[i] = android.R.attr.state_checked;
                return newState;
            }
        }

        stateSet = Arrays.copyOf(stateSet, stateSet.length + 1);
        stateSet[stateSet.length - 1] = android.R.attr.state_checked;
        return stateSet;
    }

    /**
     * Gives a single-color list for a ColorDrawable, the drawable's own list for a
     * ColorStateListDrawable on API 29 and up, and null for anything else.
     */
    public static ColorStateList getColorStateList2(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        }

        if (Build.VERSION.SDK_INT >= 29 && drawable instanceof ColorStateListDrawable) {
            return ((ColorStateListDrawable) drawable).getColorStateList();
        }

        return null;
    }

    /**
     * The drawable passed as first is read first, and target serves only as the fallback when it
     * reports -1. The width helper below works the same way with second.
     */
    public static int getIntrinsicHeightOrFallback(Drawable target, Drawable first) {
        int intrinsicHeight = first.getIntrinsicHeight();
        if (intrinsicHeight != -1) {
            return intrinsicHeight;
        }

        return target.getIntrinsicHeight();
    }

    public static int getIntrinsicWidthOrFallback(Drawable target, Drawable second) {
        int intrinsicWidth = second.getIntrinsicWidth();
        if (intrinsicWidth != -1) {
            return intrinsicWidth;
        }

        return target.getIntrinsicWidth();
    }

    /**
     * API 30 and up accept any path. API 29 tries the convex-only call and ignores an
     * IllegalArgumentException from it. Below 29 the path is applied only if it is convex.
     */
    public static void setOutlinePath(Outline outline, Path outlinePath) {
        if (Build.VERSION.SDK_INT >= 30) {
            DrawableUtils.OutlinePathHelper.applyPath(outline, outlinePath);
        } else if (Build.VERSION.SDK_INT >= 29) {
            try {
                DrawableUtils.OutlineConvexHelper.applyConvexPath(outline, outlinePath);
            } catch (IllegalArgumentException e) {
            }
        } else if (outlinePath.isConvex()) {
            DrawableUtils.OutlineConvexHelper.applyConvexPath(outline, outlinePath);
        }

    }

    public static PorterDuffColorFilter createTintFilter(
            Drawable drawable, ColorStateList tint, PorterDuff.Mode tintMode) {
        if (tint != null && tintMode != null) {
            // The color is the tint for the drawable's current state, or 0 when no state matches.
            // Null is returned unless both tint and mode are set.
            int color = tint.getColorForState(drawable.getState(), 0);
            return new PorterDuffColorFilter(color, tintMode);
        } else {
            return null;
        }
    }

    public abstract static class OutlineConvexHelper {
        public static void applyConvexPath(Outline outline, Path outlinePath) {
            outline.setConvexPath(outlinePath);
        }
    }

    public abstract static class OutlinePathHelper {
        public static void applyPath(Outline outline, Path outlinePath) {
            outline.setPath(outlinePath);
        }
    }
}
