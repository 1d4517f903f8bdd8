package app.core;

import android.graphics.PorterDuff;
import android.view.View;

/**
 * View helpers: tint modes as attributes give them, layout direction.
 */
public abstract class ViewHelper {
    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
