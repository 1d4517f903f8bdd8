package app.core;

import android.view.View;

/**
 * Listener that receives a {@link View} together with its insets.
 */
public interface InsetsListener {

    /**
     * Called with the view and its insets; returns the resulting insets.
     */
    Transform onApplyInsets(View view, Transform insets);
}
