/*
 * Builds Typeface objects from resource font files, provider requests or system family names, and
 * caches the results in a 16-entry LRU cache keyed by a resource string. A loader chosen once by
 * SDK level does the actual loading. The static methods wrap it, add caching and notify an
 * optional FontCallback. getCachedTypeface reads entries back using the same key layout the create
 * methods write.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.util.LruCache;

public abstract class TypefaceCompat {
    /**
     * Set once in the static initialiser, and every loader call delegates to it.
     */
    public static TypefaceCompatBaseImpl sTypefaceCompatImpl;
    public static final LruCache sTypefaceCache;

    public static Typeface createFromResourcesFontFile(Context context, Resources resource, int id, String path, int cookie, int style) {
        // cookie is not passed to the loader; it only becomes part of the cache key. A null result
        // is never cached.
        Typeface typeface = sTypefaceCompatImpl.createFromResourcesFontFile(context, resource, id, path, style);
        if (typeface != null) {
            sTypefaceCache.put(createResourceUid(resource, id, path, cookie, style), typeface);
        }
        return typeface;
    }

    public static String createResourceUid(Resources resource, int id, String family, int set, int style) {
        // The key layout is package-family-set-id-style. For package pkg, path f.ttf, set 0, id 42
        // and style 1, the key is pkg-f.ttf-0-42-1.
        return resource.getResourcePackageName(id) + "-" + family + "-" + set + "-" + id + "-" + style;
    }

    public static Typeface getCachedTypeface(Resources resource, int id, String family, int set, int style) {
        return (Typeface) sTypefaceCache.get(createResourceUid(resource, id, family, set, style));
    }

    public static Typeface create(Context context, Typeface base, int style) {
        // The context is only checked for null; the typeface comes straight from the platform and
        // is not cached.
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        return Typeface.create(base, style);
    }

    public static Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, FontRequests.FontInfo[] fonts, int style) {
        return sTypefaceCompatImpl.createFromFontInfo(context, cancellationSignal, fonts, style);
    }

    public static Typeface createFromFamilyEntry(Context context, FontFamilyEntries.FamilyEntry fontInfo, Resources resources, int id, String path, int cookie, int style, FontResources.FontCallback fonts, Handler hdl, boolean flag) {
        Typeface typeface;
        if (fontInfo instanceof FontFamilyEntries.ProviderEntry) {
            FontFamilyEntries.ProviderEntry facade = (FontFamilyEntries.ProviderEntry) fontInfo;
            // A matching system family skips the provider request. Its early return also skips the
            // cache write at the end.
            Typeface typeface2 = createFromSystemFamily(facade.getSystemFontFamilyName());
            if (typeface2 != null) {
                if (fonts != null) {
                    fonts.notifyFontResult(typeface2, hdl);
                }
                return typeface2;
            }
            // With flag set, loading blocks when the entry's fetch strategy is 0 and uses the
            // entry's timeout. Without the flag, loading blocks only when no callback is given,
            // and the timeout is -1.
            boolean down = flag ? facade.getFetchStrategy() == 0 : fonts == null;
            int id2;
            if (flag) {
                id2 = facade.getTimeout();
            } else {
                id2 = -1;
            }
            typeface = FontRequests.requestFont(context, facade.getRequest(), style, down, id2, FontResources.FontCallback.getHandler(hdl), new FontCallbackAdapter(fonts));
        } else {
            typeface = sTypefaceCompatImpl.createFromFontFamilyFilesResourceEntry(context, (FontFamilyEntries.FontFilesEntry) fontInfo, resources, style);
            if (fonts != null) {
                if (typeface != null) {
                    fonts.notifyFontResult(typeface, hdl);
                } else {
                    // For resource font files, failure code -3 is sent to the callback when the
                    // loader returns null.
                    fonts.notifyFontFailure(-3, hdl);
                }
            }
        }
        // A non-null result from the provider or file path is cached under the same key that
        // getCachedTypeface builds.
        if (typeface != null) {
            sTypefaceCache.put(createResourceUid(resources, id, path, cookie, style), typeface);
        }
        return typeface;
    }

    public static Typeface createFromSystemFamily(String array) {
        if (array == null || array.isEmpty()) {
            return null;
        }
        Typeface typeface = Typeface.create(array, 0);
        Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, 0);
        // A result equal to the default face counts as no match, so the caller falls through to
        // the provider request.
        if (typeface == null || typeface.equals(defaultTypeface)) {
            return null;
        }
        return typeface;
    }

    /**
     * Passes provider results on to a FontCallback. If that callback is null, results are dropped.
     */
    public static class FontCallbackAdapter extends FontRequests.Callback {
        public FontResources.FontCallback callback;

        public FontCallbackAdapter(FontResources.FontCallback fontRequestCallback) {
            this.callback = fontRequestCallback;
        }

        @Override
        public void onTypefaceRequestFailed(int reason) {
            FontResources.FontCallback fontRequestCallback = this.callback;
            if (fontRequestCallback != null) {
                fontRequestCallback.onFontRetrievalFailed(reason);
            }
        }

        @Override
        public void onTypefaceRetrieved(Typeface typeface) {
            FontResources.FontCallback fontRequestCallback = this.callback;
            if (fontRequestCallback != null) {
                fontRequestCallback.onFontRetrieved(typeface);
            }
        }
    }

    static {
        // Checks run from the highest SDK level down. API 29 and above get the 29 loader, 28 gets
        // the 28 loader, and anything lower gets the 26 loader.
        if (Build.VERSION.SDK_INT >= 29) {
            sTypefaceCompatImpl = new TypefaceCompatApi29Impl();
        } else if (Build.VERSION.SDK_INT >= 28) {
            sTypefaceCompatImpl = new TypefaceCompatApi28Impl();
        } else {
            sTypefaceCompatImpl = new TypefaceCompatApi26Impl();
        }
        sTypefaceCache = new LruCache(16);
    }
}
