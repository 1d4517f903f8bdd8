package app.core;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * An icon set beside a button's text: it draws the wrapped drawable within the bounds given to
 * it (setBounds), whatever the wrapped drawable's own size.
 */
public class IconDrawable extends DrawableWrapper {
    public IconDrawable(Drawable drawable) {
        super(drawable);
    }
}
