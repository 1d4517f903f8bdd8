package app.core;

import android.content.Context;
import android.view.View;

/**
 * A view that takes the focus as soon as it may, so key input reaches it without a tap.
 */
public class AutoFocusView extends View {
    public AutoFocusView(Context context) {
        super(context);
    }

    public void setAutoFocus(boolean autoFocus) {
        setFocusable(autoFocus);
        setFocusableInTouchMode(autoFocus);
        if (autoFocus) {
            requestFocus();
        }
    }
}
