package app.core;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

/**
 * Loading of font resources.
 */
public abstract class FontResources {
    /** Told, on the given handler's thread, the typeface a font resource gave or why it gave none. */
    public abstract static class FontCallback {
        public abstract void onFontRetrieved(Typeface typeface);

        public abstract void onFontRetrievalFailed(int reason);

        /** The given handler, or one on the main thread. */
        public static Handler getHandler(Handler handler) {
            return handler == null ? new Handler(Looper.getMainLooper()) : handler;
        }

        public final void notifyFontResult(Typeface typeface, Handler handler) {
            getHandler(handler).post(() -> onFontRetrieved(typeface));
        }

        public final void notifyFontFailure(int reason, Handler handler) {
            getHandler(handler).post(() -> onFontRetrievalFailed(reason));
        }
    }
}
