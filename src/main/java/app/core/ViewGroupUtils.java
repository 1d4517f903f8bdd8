/*
 * Turns layout suppression on or off for a ViewGroup. On API 29 and above it calls suppressLayout
 * directly; on older levels the call is guarded.
 */
package app.core;

import android.os.Build;
import android.view.ViewGroup;

public abstract class ViewGroupUtils {

    /**
     * Shared by all calls. After one NoSuchMethodError it stays false, and later guarded calls do
     * nothing.
     */
    public static boolean useReflection = true;

    public abstract static class ViewGroupApi {
        public static int getDrawingOrder(ViewGroup group, int index) {
            return group.getChildDrawingOrder(index);
        }

        public static void applySuppressLayout(ViewGroup group, boolean suppress) {
            group.suppressLayout(suppress);
        }
    }

    public static void setSuppressLayoutReflective(ViewGroup group, boolean suppress) {
        if (useReflection) {
            try {
                ViewGroupApi.applySuppressLayout(group, suppress);
            } catch (NoSuchMethodError ex) {
                // Records the failure so later calls do not attempt the method again.
                useReflection = false;
            }
        }
    }

    public static void setSuppressLayout(ViewGroup group, boolean suppress) {
        // From API 29 suppressLayout is public, so it is called without the guard.
        if (Build.VERSION.SDK_INT >= 29) {
            ViewGroupApi.applySuppressLayout(group, suppress);
        } else {
            ViewGroupUtils.setSuppressLayoutReflective(group, suppress);
        }
    }

}
