/*
 * Relays the outcome of a font load to a FontApplyCallback unless it has been cancelled. A loaded
 * font is passed on; on error, the typeface given at construction goes instead.
 */
package app.core;

import android.graphics.Typeface;

/**
 * Callback object to receive the result of loading a font.
 */
public final class FontRequestCallback extends TypefaceLoadCallback {
    public final Typeface typeface;
    public final FontApplyCallback callback;
    /**
     * Set by cancel; once true, no later result reaches the callback.
     */
    public boolean cancelled;
    public FontRequestCallback(FontApplyCallback callback, Typeface typeface) {
        this.typeface = typeface;
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode) {
        // errorCode is dropped, and the caller receives the stored typeface, which is null if none
        // was given.
        notifyTypeface(typeface);
    }

    @Override
    public void onTypefaceLoaded(Typeface font, boolean isInformative) {
        notifyTypeface(font);
    }

    public void cancel() {
        cancelled = true;
    }

    public final void notifyTypeface(Typeface font) {
        if (!cancelled) {
            callback.onTypefaceReady(font);
        }
    }

    /**
     * Callback interface for font operations.
     */
    public interface FontApplyCallback {
        void onTypefaceReady(Typeface font);
    }
}
