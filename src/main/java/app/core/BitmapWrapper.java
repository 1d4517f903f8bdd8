/*
 * Converts between Android Bitmaps, drawable resources, PNG byte arrays and Base64 strings. Most
 * results are wrapped in a BitmapWrapper, which holds the bitmap as the AppContext raw value and
 * records its width and height. Resource loading goes through decodeResource, which calls
 * hasBounds and applyBounds to turn a partly given target size into a full one before scaling or
 * rendering. Decode failures produce wrappers with a null bitmap rather than exceptions.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapWrapper extends AppContext {
    /**
     * Width and height are set by the factory methods from the decoded bitmap; setBitmap does not
     * update them.
     */
    public int width;
    public int height;

    public static Bitmap loadBitmap(int resourceId) {
        // Null options mean the resource is returned at its natural size, with no scaling.
        return decodeResource(resourceId, ServiceLocator.resolve().getResources(), null);
    }

    public static Bitmap decodeResource(int resourceId, Resources resources, BitmapFactory.Options options) {
        Drawable drawable = DrawableLoader.load(ServiceLocator.resolve(), resourceId);
        // A bitmap-backed drawable returns its own bitmap, or a filtered scaled copy when a target
        // size is requested.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (hasBounds(options)) {
                applyBounds(drawable, options);
                return Bitmap.createScaledBitmap(bitmap, options.outWidth, options.outHeight, true);
            }
            return bitmap;
        }
        // Other drawables are drawn onto a new ARGB_8888 bitmap of the requested or intrinsic
        // size. A drawable whose intrinsic size is -1, loaded without a size request, makes
        // createBitmap throw.
        int width = 0;
        int height = 0;
        if (hasBounds(options)) {
            applyBounds(drawable, options);
            width = options.outWidth;
            height = options.outHeight;
        } else {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            width = intrinsicWidth;
            height = intrinsicHeight;
        }
        Bitmap bitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap2);
        // The bounds must match the canvas before draw, or the drawable paints at whatever bounds
        // it had before.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap2;
    }

    public static String encodeBase64(BitmapWrapper wrapper) {
        return toBase64String(toPngBytes(wrapper));
    }

    public static String toBase64String(byte[] bytes) {
        // Flag 0 is Base64.DEFAULT, which adds line breaks to long output; decodeBase64 reads the
        // same format.
        return Base64.encodeToString(bytes, 0);
    }

    public static BitmapWrapper fromBase64(String data) {
        Bitmap bitmap = decodeBase64Bitmap(data);
        BitmapWrapper wrapper = new BitmapWrapper();
        // On a failed decode the wrapper is still returned, with a null bitmap and width and
        // height left at 0.
        if (bitmap != null) {
            wrapper.setWidth(bitmap.getWidth());
            wrapper.setHeight(bitmap.getHeight());
        }
        wrapper.setBitmap(bitmap);
        return wrapper;
    }

    public static BitmapWrapper fromBytes(byte[] bytes) {
        Bitmap bitmap = decodeBytes(bytes);
        BitmapWrapper wrapper = new BitmapWrapper();
        if (bitmap != null) {
            wrapper.setWidth(bitmap.getWidth());
            wrapper.setHeight(bitmap.getHeight());
        }
        wrapper.setBitmap(bitmap);
        return wrapper;
    }

    public static BitmapWrapper fromBitmap(Bitmap bitmap) {
        BitmapWrapper wrapper = new BitmapWrapper();
        if (bitmap != null) {
            wrapper.setWidth(bitmap.getWidth());
            wrapper.setHeight(bitmap.getHeight());
        }
        wrapper.setBitmap(bitmap);
        return wrapper;
    }

    public static BitmapWrapper fromResourceSized(int resourceId, int width, int height) {
        // Setting only one dimension keeps the aspect ratio, because applyBounds fills in the
        // other; pass 0 for the one to derive.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.outWidth = width;
        opts.outHeight = height;
        return fromResourceOptions(resourceId, opts);
    }

    public static BitmapWrapper fromResource(int resourceId, Resources resources, BitmapFactory.Options options) {
        Bitmap bitmap = decodeResource(resourceId, resources, options);
        BitmapWrapper wrapper = new BitmapWrapper();
        if (bitmap != null) {
            wrapper.setWidth(bitmap.getWidth());
            wrapper.setHeight(bitmap.getHeight());
        }
        wrapper.setBitmap(bitmap);
        return wrapper;
    }

    public static BitmapWrapper fromResourceOptions(int resourceId, BitmapFactory.Options options) {
        return fromResource(resourceId, ServiceLocator.resolve().getResources(), options);
    }

    public static BitmapWrapper fromNamedResourceSized(String name, Resources resources, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.outWidth = width;
        opts.outHeight = height;
        return fromNamedResource(name, resources, opts);
    }

    public static BitmapWrapper fromNamedResource(String name, Resources resources, BitmapFactory.Options options) {
        // Returns null when SessionManager has no entry for the name; otherwise the stored value
        // is used as an Integer resource id.
        if (!SessionManager.hasResourceEntry(name)) {
            return null;
        }
        Object resourceId = SessionManager.resourceIds.get(name);
        return fromResource(((Integer) resourceId).intValue(), resources, options);
    }

    public static byte[] decodeBase64(String data) {
        return Base64.decode(data, 0);
    }

    public static byte[] toPngBytes(BitmapWrapper wrapper) {
        return compressToPng(wrapper.getBitmap2());
    }

    public static byte[] compressToPng(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public static Bitmap decodeBase64Bitmap(String data) {
        Bitmap bitmap;
        try {
            // Any failure, such as malformed Base64, is printed and turned into a null bitmap
            // instead of being thrown.
            bitmap = decodeBytes(decodeBase64(data));
            return bitmap;
        } catch (Exception e) {
            System.out.println(e);
            bitmap = null;
            return bitmap;
        }
    }

    public static Bitmap decodeBytes(byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        // BitmapFactory returns null when the bytes are not a decodable image; a null array throws
        // at bytes.length.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    public static boolean hasBounds(BitmapFactory.Options options) {
        if (options == null) {
            return false;
        }
        // Either positive dimension counts as a size request; zero or negative values in both mean
        // intrinsic size.
        if (options.outWidth > 0) {
            return true;
        }
        return options.outHeight > 0;
    }

    // Fills in the missing dimension from the drawable's aspect ratio
    public static void applyBounds(Drawable drawable, BitmapFactory.Options options) {
        // For example, an intrinsic size of 200x100 with outWidth 50 and outHeight 0 gives
        // outHeight = 100*50/200 = 25. Integer division truncates. When both dimensions are
        // positive, both are kept as given.
        if (options == null) {
            return;
        }
        int outWidth = drawable.getIntrinsicWidth();
        int outHeight = drawable.getIntrinsicHeight();
        if (options.outWidth > 0) {
            outWidth = options.outWidth;
            if (options.outHeight <= 0) {
                outHeight = (drawable.getIntrinsicHeight() * outWidth) / drawable.getIntrinsicWidth();
            }
        }
        if (options.outHeight > 0) {
            outHeight = options.outHeight;
            if (options.outWidth <= 0) {
                outWidth = (drawable.getIntrinsicWidth() * outHeight) / drawable.getIntrinsicHeight();
            }
        }
        options.outWidth = outWidth;
        options.outHeight = outHeight;
    }

    public int getHeight() {
        return this.height;
    }

    public Bitmap getBitmap2() {
        // Same result as getBitmap; both cast the raw value stored by setBitmap.
        return (Bitmap) super.getRawValue();
    }

    public int getWidth() {
        return this.width;
    }

    public Bitmap getBitmap() {
        return (Bitmap) super.getRawValue();
    }

    public void setHeight(int i) {
        this.height = i;
    }

    public void setBitmap(Bitmap bitmap) {
        super.setRawValue(bitmap);
    }

    public void setWidth(int i) {
        this.width = i;
    }
}
