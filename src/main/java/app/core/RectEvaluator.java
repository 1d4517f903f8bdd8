/*
 * Animates a Rect by interpolating each edge linearly as start + (int)((end - start) * fraction).
 */
package app.core;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public class RectEvaluator implements TypeEvaluator {
    public Rect reusableRect;

    public Rect interpolate(float fraction, Rect startValue, Rect endValue) {
        // Example: left going from 0 to 10 at fraction 0.55 gives 0 + (int)5.5 = 5, because the
        // cast truncates toward zero.
        int left = startValue.left + (int) ((endValue.left - startValue.left) * fraction);
        int top = startValue.top + (int) ((endValue.top - startValue.top) * fraction);
        int right = startValue.right + (int) ((endValue.right - startValue.right) * fraction);
        int bottom = startValue.bottom + (int) ((endValue.bottom - startValue.bottom) * fraction);

        // When reusableRect is set, the same object is filled and returned on every call, so a
        // caller must copy it to keep a value; otherwise a new Rect is made.
        Rect result = reusableRect;
        if (result == null) {
            return new Rect(left, top, right, bottom);
        }

        result.set(left, top, right, bottom);
        return result;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (Rect) startValue, (Rect) endValue);
    }
}
