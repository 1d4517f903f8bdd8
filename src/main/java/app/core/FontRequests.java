package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;

/**
 * Fonts fetched from a font provider: what the provider answers for each font file, and the
 * request itself.
 */
public abstract class FontRequests {
    /** The callback's reason when no font provider answers. */
    public static final int FAIL_REASON_PROVIDER_NOT_FOUND = -1;

    /** One font file a provider offers, with the weight and slant it holds. */
    public static class FontInfo {
        public final Uri uri;
        public final int ttcIndex;
        public final int weight;
        public final boolean italic;
        public final int resultCode;

        public FontInfo(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
            this.uri = uri;
            this.ttcIndex = ttcIndex;
            this.weight = weight;
            this.italic = italic;
            this.resultCode = resultCode;
        }

        public Uri getUri() {
            return uri;
        }

        public int getTtcIndex() {
            return ttcIndex;
        }

        public int getWeight() {
            return weight;
        }

        public boolean isItalic() {
            return italic;
        }

        /** 0 when the provider found the font. */
        public int getResultCode() {
            return resultCode;
        }
    }

    /** Told the typeface a request gave, or why it gave none. */
    public abstract static class Callback {
        public abstract void onTypefaceRetrieved(Typeface typeface);

        public abstract void onTypefaceRequestFailed(int reason);
    }

    /**
     * Stand-in for the request to a downloadable-font provider, which this device doesn't have:
     * the callback is told that no provider was found, and no typeface is given.
     */
    public static Typeface requestFont(Context context, Object request, int style, boolean isBlocking,
            int timeout, Handler handler, Callback callback) {
        callback.onTypefaceRequestFailed(FAIL_REASON_PROVIDER_NOT_FOUND);
        return null;
    }
}
