package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;

public class ResourceBitmapLoader extends BitmapLoader {
   public final Context context;

   public ResourceBitmapLoader(Context context, CacheStrategy cacheStrategy, ImageCache imageCache, ImageCache2 imageCache2, ImageRequestCallback callback, ImageRequest2 request) {
      super(cacheStrategy, imageCache, imageCache2, callback, request);
      this.context = context;
   }

   /**
    * The first decode fills options so calculateInSampleSize can work from the request's target
    * size. Its result is thrown away, and only the second decode returns a bitmap.
    */
   public final Bitmap decodeResource(Resources resources, int resourceId, ImageRequest request) {
      BitmapFactory.Options options = BitmapLoader.createBitmapOptions(request);
      if (BitmapLoader.requiresInSampleSize(options)) {
         BitmapFactory.decodeResource(resources, resourceId, options);
         BitmapLoader.calculateInSampleSize(request.targetWidth, request.targetHeight, options);
      }

      return BitmapFactory.decodeResource(resources, resourceId, options);
   }

   @Override
   public CacheStrategy.Source getCacheStrategy() {
      return CacheStrategy.Source.DISK;
   }

   @Override
   public Bitmap decode(ImageRequest request) throws FileNotFoundException {
      Resources resources = StreamUtils.getResources(this.context, request);
      return decodeResource(resources, StreamUtils.getResourceId(resources, request), request);
   }
}
