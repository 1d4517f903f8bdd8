/*
 * Page transformer that scales each page about its centre and shifts it sideways according to its
 * position.
 */
package app.core;

import android.view.View;

public class DepthPageTransformer extends BasePageTransformer {
    public static final float max(float a, float b) {
        if (a < b) {
            return b;
        } else {
            return a;
        }
    }

    @Override
    public void transformPage(View view, float position) {
        float height = (float) view.getHeight();
        float width = (float) view.getWidth();

        // A negative position keeps scale 1, since max(1, 0.5) is 1. Otherwise the scale is |1 -
        // position|, floored at 0.5. For example, position 0.5 gives scale 0.5 and translationX of
        // -0.125 times the width.
        float scaleFactor = max(!(position < 0.0f) ? Math.abs(1.0f - position) : 1.0f, 0.5f);

        ViewUtil.setScaleX(view, scaleFactor);
        ViewUtil.setScaleY(view, scaleFactor);

        ViewUtil.setPivotX(view, width * 0.5f);
        ViewUtil.setPivotY(view, height * 0.5f);

        ViewUtil.setTranslationX(view, position < 0.0f
                ? width * position
                : -width * position * 0.25f);
    }
}
