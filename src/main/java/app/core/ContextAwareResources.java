/*
 * Resources wrapper whose getDrawable loads a drawable through getDrawableDirect and then has the
 * shared DrawableManager tint it for the context, but only when both the drawable and the context
 * are still available.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

public class ContextAwareResources extends DelegatingResources {
    /**
     * Held weakly so that these resources do not keep the context alive; once the context is
     * collected, drawables come back untinted.
     */
    public final WeakReference<Context> contextRef;

    public ContextAwareResources(Context context, Resources resources) {
        super(resources);
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public Drawable getDrawable(int i) {
        Drawable drawable = getDrawableDirect(i);
        Context context = this.contextRef.get();
        if (!(drawable == null || context == null)) {
            DrawableManager.getInstance().tintDrawable(context, i, drawable);
        }
        return drawable;
    }
}
