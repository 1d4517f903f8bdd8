package app.core;

import android.view.View;

/**
 * Sets a view's transform properties, as the page transformers call them.
 */
public abstract class ViewUtil {
    public static void setScaleX(View view, float value) {
        view.setScaleX(value);
    }

    public static void setScaleY(View view, float value) {
        view.setScaleY(value);
    }

    public static void setPivotX(View view, float value) {
        view.setPivotX(value);
    }

    public static void setPivotY(View view, float value) {
        view.setPivotY(value);
    }

    public static void setTranslationX(View view, float value) {
        view.setTranslationX(value);
    }

    public static void setRotationY(View view, float value) {
        view.setRotationY(value);
    }
}
