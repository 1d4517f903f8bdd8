package app.core;

import android.content.Context;
import android.view.ContextThemeWrapper;

/** A context wrapped with a theme style, which tells the style it was made with. */
public class ThemedContext extends ContextThemeWrapper {
    public final int themeResId;

    public ThemedContext(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }

    public int getThemeResId() {
        return themeResId;
    }
}
