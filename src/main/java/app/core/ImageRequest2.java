/*
 * Holds one image load: its cache key, the CacheStrategy engine, the target, cache flags and
 * placeholder, plus loaded and cancelled flags. Subclasses receive the bitmap or the failure
 * through the two abstract callbacks. The target object is held only through a RequestReference
 * registered on the engine's reference queue. Once that object is collected, the reference, which
 * keeps the request, is enqueued there and getTargetObject returns null.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public abstract class ImageRequest2 {
    public final String key;
    public final CacheStrategy engine;
    public final ImageRequest target;
    public final boolean isInCache;
    public final boolean isCacheable;
    public final int placeholderId;
    public final Drawable placeholder;
    /**
     * Weak, so this request by itself does not keep the target object alive.
     */
    public final WeakReference referent;
    public boolean isCancelled;
    public boolean isLoaded;

    public ImageRequest2(CacheStrategy engine, Object targetObject, ImageRequest target, boolean cacheable, boolean inCache, int placeholderId, Drawable placeholder, String key) {
        this.engine = engine;
        this.target = target;
        this.referent = new ImageRequest2.RequestReference(this, targetObject, engine.referenceQueue);
        this.isCacheable = cacheable;
        this.isInCache = inCache;
        this.placeholderId = placeholderId;
        this.placeholder = placeholder;
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }

    public abstract void onBitmapLoaded(Bitmap bitmap, CacheStrategy.Source source);

    public abstract void onLoadFailed();

    public CacheStrategy getEngine() {
        return this.engine;
    }

    public ImageRequest getTarget() {
        return this.target;
    }

    public Object getTargetObject() {
        return this.referent.get();
    }

    public boolean isLoaded() {
        return this.isLoaded;
    }

    public void markLoaded() {
        this.isLoaded = true;
    }

    public boolean isCancelled() {
        return this.isCancelled;
    }

    public static class RequestReference extends WeakReference {
        /**
         * Lets whoever reads the queue find which request a collected target belonged to.
         */
        public final ImageRequest2 request;

        public RequestReference(ImageRequest2 request, Object referent, ReferenceQueue queue) {
            super(referent, queue);
            this.request = request;
        }
    }
}
