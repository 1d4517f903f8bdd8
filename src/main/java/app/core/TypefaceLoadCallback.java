/*
 * Callback with two abstract hooks: onError with an int, and onTypefaceLoaded with a Typeface and
 * a flag.
 */
package app.core;

import android.graphics.Typeface;

public abstract class TypefaceLoadCallback {
    public abstract void onError(int i);

    public abstract void onTypefaceLoaded(Typeface typeface, boolean z);
}
