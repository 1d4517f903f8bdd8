/*
 * Loads bitmaps from the app's bundled assets. decode cuts a fixed-length prefix off the request
 * URI to get the asset name. loadAsset may open the asset once for a bounds-only pass to size the
 * sampling, and then opens it again for the real decode. The loader reports DISK as its cache
 * source.
 */
package app.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetBitmapLoader extends BitmapLoader {
    // Length of the URI prefix stripped before the asset name.
    public static final int ASSET_PREFIX_LENGTH = 22;
    public final AssetManager assets;

    public AssetBitmapLoader(Context context, CacheStrategy cacheStrategy, ImageCache cache, ImageCache2 memoryCache, ImageRequestCallback callback, ImageRequest2 lookup) {
        super(cacheStrategy, cache, memoryCache, callback, lookup);
        this.assets = context.getAssets();
    }

    public Bitmap loadAsset(String name) throws IOException {
        // The decode options come from the loader's own request field, not from an argument, so
        // decode and loadAsset both size against that request.
        BitmapFactory.Options opts = BitmapLoader.createBitmapOptions(this.request);
        boolean boundsDecode = BitmapLoader.requiresInSampleSize(opts);
        InputStream in = null;
        if (boundsDecode) {
            // First pass reads only the bounds so the sample size can be applied.
            try {
                in = this.assets.open(name);
                BitmapFactory.decodeStream(in, null, opts);
            } finally {
                FontFiles.closeQuietly(in);
            }
            ImageRequest imageRequest = this.request;
            // The sample size is derived from the request's target width and height, using the
            // same options object that the second decode reuses.
            BitmapLoader.calculateInSampleSize(imageRequest.targetWidth, imageRequest.targetHeight, opts);
        }
        // The asset is opened again because the bounds pass consumed and closed its stream.
        InputStream in2 = this.assets.open(name);
        try {
            return BitmapFactory.decodeStream(in2, null, opts);
        } finally {
            FontFiles.closeQuietly(in2);
        }
    }

    @Override
    public Bitmap decode(ImageRequest request) throws IOException {
        // Everything after the first 22 characters of the URI is the asset name; a URI shorter
        // than that throws StringIndexOutOfBoundsException.
        return loadAsset(request.uri.toString().substring(ASSET_PREFIX_LENGTH));
    }

    @Override
    public CacheStrategy.Source getCacheStrategy() {
        return CacheStrategy.Source.DISK;
    }
}
