/*
 * Declares loading an image for a Uri, optionally checking a cache first, as a LoadResult holding
 * the stream, a cached flag and a timestamp; LoadException is an IOException carrying a message.
 */
package app.core;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface ImageLoader {

  class LoadException extends IOException {
    public LoadException(String message) {
      super(message);
    }
  }

  class LoadResult {

    public final Bitmap bitmap;
    public final InputStream is;
    public final boolean cached;
    public final long timestamp;

    public LoadResult(InputStream is, boolean cached, long timestamp) {
      // A null stream is rejected, and this constructor always leaves bitmap null, so getBitmap
      // returns null.
      if (is == null) {
        throw new IllegalArgumentException("Stream may not be null.");
      }
      this.is = is;
      this.bitmap = null;
      this.cached = cached;
      this.timestamp = timestamp;
    }

    public Bitmap getBitmap() {
      return bitmap;
    }

    public long getTimestamp() {
      return timestamp;
    }

    public InputStream getStream() {
      return is;
    }
  }

  LoadResult load(Uri uri, boolean checkCacheFirst) throws IOException;
}
