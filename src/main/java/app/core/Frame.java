package app.core;

import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

/**
 * One picture for a detector: a Bitmap, the planes of a camera image or raw NV21 bytes, with its
 * size, id, time stamp and rotation (0 to 3, quarter turns).
 */
public class Frame {
    public final Bitmap bitmap;
    public final Image.Plane[] planes;
    public final ByteBuffer imageData;
    public final int width;
    public final int height;
    public final int id;
    public final long timestampMillis;
    public final int rotation;

    public Frame(Bitmap bitmap, Image.Plane[] planes, ByteBuffer imageData, int width, int height, int id, long timestampMillis, int rotation) {
        this.bitmap = bitmap;
        this.planes = planes;
        this.imageData = imageData;
        this.width = width;
        this.height = height;
        this.id = id;
        this.timestampMillis = timestampMillis;
        this.rotation = rotation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Image.Plane[] getPlanes() {
        return planes;
    }

    public ByteBuffer getImageData() {
        return imageData;
    }
}
