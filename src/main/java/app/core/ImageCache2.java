package app.core;

import android.graphics.Bitmap;

/**
 * Interface defining methods to cache Image.
 */
public interface ImageCache2 {
    /**
     * Gets Image from cache.
     */
    Bitmap get(String key);

    /**
     * Returns maximum size of this cache implementation.
     */
    int maxSize();

    /**
     * Put key value pair into cache.
     */
    void put(String key, Bitmap bitmap);

    /**
     * Returns current size of the cache.
     */
    int size();
}
