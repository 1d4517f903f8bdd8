/*
 * Positions a view by calling the view's own left, top, right and bottom setter directly while
 * that call is available on the platform.
 */
package app.core;

import android.view.View;

public abstract class LayoutCompat extends BaseLayoutCompat {
    public static boolean fastLayoutEnabled = true;

    @Override
    public void applyLayout(View view, int left, int top, int right, int bottom) {
        // One failure clears the static flag, so every later call on any instance skips the
        // attempt and leaves the view's bounds unchanged.
        if (fastLayoutEnabled) {
            try {
                LayoutApi.setBounds(view, left, top, right, bottom);
            } catch (NoSuchMethodError unused) {
                // The method is missing on this platform; stop trying.
                fastLayoutEnabled = false;
            }
        }
    }

    public abstract static class LayoutApi {
        public static void setBounds(View view, int l, int t, int r, int b) {
            view.setLeftTopRightBottom(l, t, r, b);
        }
    }
}
