package app.core;

import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

/**
 * A picture handed to an ML Kit detector: a Bitmap (format -1), a byte buffer in an
 * android.graphics.ImageFormat (NV21, YV12), or the planes of a YUV_420_888 camera image.
 */
public class ImageFrame {
    public final Bitmap bitmap;
    public final ByteBuffer byteBuffer;
    public final Image.Plane[] planes;
    public final int format;
    public final int width;
    public final int height;

    public ImageFrame(Bitmap bitmap, ByteBuffer byteBuffer, Image.Plane[] planes, int format, int width, int height) {
        this.bitmap = bitmap;
        this.byteBuffer = byteBuffer;
        this.planes = planes;
        this.format = format;
        this.width = width;
        this.height = height;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public ByteBuffer getByteBuffer() {
        return byteBuffer;
    }

    public Image.Plane[] getPlanes() {
        return planes;
    }

    public int getFormat() {
        return format;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
