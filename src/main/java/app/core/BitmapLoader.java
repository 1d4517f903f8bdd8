package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.IOException;

/**
 * Loads the bitmap of one image request from one kind of source, sampled down to the request's
 * target size.
 */
public abstract class BitmapLoader {
    public final CacheStrategy cacheStrategy;
    public final ImageCache imageCache;
    public final ImageCache2 memoryCache;
    public final ImageRequestCallback callback;
    public final ImageRequest2 action;
    public final ImageRequest request;

    public BitmapLoader(CacheStrategy cacheStrategy, ImageCache imageCache, ImageCache2 memoryCache,
            ImageRequestCallback callback, ImageRequest2 action) {
        this.cacheStrategy = cacheStrategy;
        this.imageCache = imageCache;
        this.memoryCache = memoryCache;
        this.callback = callback;
        this.action = action;
        this.request = action.getTarget();
    }

    /** Decodes the request's image. */
    public abstract Bitmap decode(ImageRequest request) throws IOException;

    /** Where this loader's bitmaps come from. */
    public abstract CacheStrategy.Source getCacheStrategy();

    /** Options for decoding; a request with a target size reads the bounds first. */
    public static BitmapFactory.Options createBitmapOptions(ImageRequest request) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = request.hasSize();
        return options;
    }

    public static boolean requiresInSampleSize(BitmapFactory.Options options) {
        return options != null && options.inJustDecodeBounds;
    }

    /**
     * Sets the power-of-two sample size that keeps the image no smaller than the target, from the
     * bounds read into options, and turns the next decode into a full one.
     */
    public static void calculateInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        int sampleSize = 1;
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            while ((reqHeight == 0 || options.outHeight / (sampleSize * 2) >= reqHeight)
                    && (reqWidth == 0 || options.outWidth / (sampleSize * 2) >= reqWidth)) {
                sampleSize *= 2;
            }
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
    }
}
