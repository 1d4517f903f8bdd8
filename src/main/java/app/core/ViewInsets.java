package app.core;

import android.view.View;

/**
 * Hands a view's window insets to an InsetsListener and passes on what it returns.
 */
public abstract class ViewInsets {
    public static void setOnApplyWindowInsetsListener(View view, InsetsListener listener) {
        view.setOnApplyWindowInsetsListener((target, insets) ->
                listener.onApplyInsets(target, new Transform(insets)).insets);
    }
}
