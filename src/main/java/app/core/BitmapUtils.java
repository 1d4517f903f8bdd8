/*
 * Bitmap helpers. One rotates and mirrors a bitmap; the other turns an NV21 byte buffer into a
 * bitmap by way of JPEG, then applies the rotation from the metadata.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class BitmapUtils {
    /**
     * Rotation is applied first, then the mirror scale. When the platform returns a new bitmap,
     * the input is recycled, so callers must not use the bitmap they passed in afterward.
     */
    public static Bitmap rotateAndFlip(Bitmap bitmap, int rotDegrees, boolean flipX, boolean flipY) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) rotDegrees);
        matrix.postScale(flipX ? -1.0f : 1.0f, flipY ? -1.0f : 1.0f);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotatedBitmap != bitmap) {
            bitmap.recycle();
        }
        return rotatedBitmap;
    }

    // provided the byte data and the image metadata, construct and return a bitmap object
    public static Bitmap nv21ToBitmap(ByteBuffer image, ImageMetadata metadata) {
        ((Buffer) image).rewind();
        // Rewinding first means the copy always covers the whole buffer up to its limit, whatever
        // position the buffer had.
        int len = image.limit();
        byte[] pixels = new byte[len];
        image.get(pixels, 0, len);
        try {
            YuvImage yuvImage = new YuvImage(pixels, ImageFormat.NV21, metadata.getWidth(), metadata.getHeight(), null);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Quality 80 JPEG is lossy, so the decoded pixels differ slightly from the NV21
            // source.
            yuvImage.compressToJpeg(new Rect(0, 0, metadata.getWidth(), metadata.getHeight()), 80, output);
            Bitmap bitmap = BitmapFactory.decodeByteArray(output.toByteArray(), 0, output.size());
            output.close();
            return rotateAndFlip(bitmap, metadata.getRotation(), false, false);
        } catch (Exception e) {
            return null;
        }
    }
}
