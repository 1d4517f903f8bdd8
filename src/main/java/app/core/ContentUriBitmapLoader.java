/*
 * Loads a bitmap for an ImageRequest from its content URI through the context's ContentResolver,
 * downsampling to the request's target size when the options call for it, and reports disk as its
 * cache source.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ContentUriBitmapLoader extends BitmapLoader {

    /**
     * Used only to reach the ContentResolver.
     */
    public final Context context;
    
    public ContentUriBitmapLoader(Context context, CacheStrategy policy, 
            ImageCache diskCache, ImageCache2 memoryCache, 
            ImageRequestCallback callback, ImageRequest2 request) {
        super(policy, diskCache, memoryCache, callback, request);
        this.context = context;
    }

    @Override
    public Bitmap decode(ImageRequest request) throws IOException {
        // A FileNotFoundException from opening the URI propagates to the caller as the declared
        // IOException.
        return decodeBitmap(request);
    }

    public Bitmap decodeBitmap(ImageRequest request) throws FileNotFoundException {

        ContentResolver cr = this.context.getContentResolver();

        BitmapFactory.Options options = createBitmapOptions(request);

        // dapatkan ukuran asli gambar
        if (requiresInSampleSize(options)) {
            // The first stream is consumed by the size pass, so it is closed and a fresh stream is
            // opened for the real decode.
            InputStream inputStream = null;
            try {
                inputStream = cr.openInputStream(request.uri);
                BitmapFactory.decodeStream(inputStream, null, options);                
            } finally {
                FontFiles.closeQuietly(inputStream);
            }            
            // Works from the original size written into options and the request's targetWidth and
            // targetHeight.
            calculateInSampleSize(request.targetWidth, request.targetHeight, options);
        }   
        
        // decode image
        InputStream inputStream = cr.openInputStream(request.uri);
        try {
            // BitmapFactory.decodeStream returns null when the data can't be decoded, so callers
            // may receive null.
            return BitmapFactory.decodeStream(inputStream, null, options);
        } finally {
            FontFiles.closeQuietly(inputStream);
        }

    }  
    
    @Override
    public CacheStrategy.Source getCacheStrategy() {
        return CacheStrategy.Source.DISK;
    }
        
}
