// Stands in for appcompat's resources wrapper (not on Maven Central): resources that answer from
// the wrapped ones, so that a subclass can change what getDrawable hands out.
package app.core;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class DelegatingResources extends Resources {
    public final Resources wrapped;

    @SuppressWarnings("deprecation")
    public DelegatingResources(Resources wrapped) {
        super(wrapped.getAssets(), wrapped.getDisplayMetrics(), wrapped.getConfiguration());
        this.wrapped = wrapped;
    }

    @Override
    public Drawable getDrawable(int id) throws NotFoundException {
        return wrapped.getDrawable(id);
    }

    /** The drawable as the wrapped resources load it, with nothing done to it. */
    public final Drawable getDrawableDirect(int id) {
        return wrapped.getDrawable(id);
    }
}
