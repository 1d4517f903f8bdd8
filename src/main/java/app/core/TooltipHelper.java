/*
 * Sets a view's tooltip text through a nested helper that calls View.setTooltipText, available
 * from Android API 26.
 */
package app.core;

import android.view.View;

public abstract class TooltipHelper {

    public static void setTooltip(View view, CharSequence tooltip) {
        TooltipHelper.Api26Impl.setTooltip(view, tooltip);
    }

    public abstract static class Api26Impl {

        public static void setTooltip(View view, CharSequence tooltip) {
            view.setTooltipText(tooltip);
        }
    }
}
