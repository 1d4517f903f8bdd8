/*
 * Sets a view's transition visibility. On API 28 it defers to LayoutCompat, and elsewhere it calls
 * the platform method until that method proves to be missing.
 */
package app.core;

import android.os.Build;
import android.view.View;

public class TransitionVisibilityCompat extends LayoutCompat {
    /**
     * The flag is static, so after one NoSuchMethodError every instance skips the direct call.
     */
    public static boolean compatEnabled = true;

    @Override
    public void setTransitionVisibility(View view, int i) {
        if (Build.VERSION.SDK_INT == 28) {
            super.setTransitionVisibility(view, i);
        } else if (compatEnabled) {
            try {
                TransitionVisibilityHelper.setVisibility(view, i);
            } catch (NoSuchMethodError e) {
                // The platform method is missing; stop trying.
                compatEnabled = false;
            }
        }
    }

    /**
     * Keeping the direct platform call in its own class limits the NoSuchMethodError to this call
     * site.
     */
    public abstract static class TransitionVisibilityHelper {
        public static void setVisibility(View view, int i) {
            view.setTransitionVisibility(i);
        }
    }
}
