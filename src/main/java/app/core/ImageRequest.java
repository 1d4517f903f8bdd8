package app.core;

import android.net.Uri;

/** What image to load (a URI or a resource id) and the size to load it at; 0 keeps its own size. */
public class ImageRequest {
    public final Uri uri;
    public final int resourceId;
    public final int targetWidth;
    public final int targetHeight;

    public ImageRequest(Uri uri, int resourceId, int targetWidth, int targetHeight) {
        this.uri = uri;
        this.resourceId = resourceId;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    /** Whether the image is to be scaled to a target size. */
    public boolean hasSize() {
        return targetWidth != 0 || targetHeight != 0;
    }
}
