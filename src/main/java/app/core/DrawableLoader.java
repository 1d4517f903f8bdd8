package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Context helpers: loading a drawable resource in the context's theme.
 */
public abstract class DrawableLoader {
    /** Throws Resources.NotFoundException when there is no such resource. */
    public static Drawable load(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
