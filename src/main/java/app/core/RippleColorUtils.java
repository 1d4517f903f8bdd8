package app.core;

import android.content.res.ColorStateList;

/**
 * Ripple colours: no colour is a transparent ripple.
 */
public abstract class RippleColorUtils {
    public static ColorStateList toRippleColor(ColorStateList rippleColor) {
        return rippleColor != null ? rippleColor : ColorStateList.valueOf(0);
    }
}
