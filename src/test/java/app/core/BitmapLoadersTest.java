package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/** Bitmap loaders: an image request loaded at its size from a content URI, an asset and a resource. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapLoadersTest {
    final Context context = RuntimeEnvironment.getApplication();
    final CacheStrategy engine = new CacheStrategy();

    ImageRequest2 action(ImageRequest request) {
        return new ImageRequest2(engine, new Object(), request, true, false, 0, (Drawable) null, "key") {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, CacheStrategy.Source source) {
            }

            @Override
            public void onLoadFailed() {
            }
        };
    }

    @Test
    public void contentUriImageIsSampledDownToTheRequestedSize() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://photos/1");
        Shadows.shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri,
                () -> new ByteArrayInputStream(png.toByteArray()));

        ImageRequest small = new ImageRequest(uri, 0, 16, 12);
        ContentUriBitmapLoader loader = new ContentUriBitmapLoader(context, engine, null, null, null, action(small));
        Bitmap bitmap = loader.decode(loader.request);
        assertEquals(16, bitmap.getWidth());
        assertEquals(12, bitmap.getHeight());
        assertEquals(CacheStrategy.Source.DISK, loader.getCacheStrategy());

        ImageRequest whole = new ImageRequest(uri, 0, 0, 0);
        assertEquals(64, new ContentUriBitmapLoader(context, engine, null, null, null, action(whole)).decode(whole).getWidth());
        ImageRequest between = new ImageRequest(uri, 0, 20, 0);
        assertEquals(32, new ContentUriBitmapLoader(context, engine, null, null, null, action(between)).decode(between).getWidth());
    }

    @Test
    public void assetImageIsFoundByItsUriAndSampled() throws Exception {
        String name = "images/android-logo-mask.png";
        int width;
        try (InputStream in = context.getAssets().open(name)) {
            width = BitmapFactory.decodeStream(in).getWidth();
        }
        ImageRequest request = new ImageRequest(Uri.parse("file:///android_asset/" + name), 0, width / 2, 0);
        AssetBitmapLoader loader = new AssetBitmapLoader(context, engine, null, null, null, action(request));
        assertEquals(width / 2, loader.decode(request).getWidth());
    }

    @Test
    public void resourceImageIsFoundByIdOrByUriAndAMissingOneIsRefused() throws Exception {
        Bitmap original = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow);
        ImageRequest byId = new ImageRequest(null, R.drawable.arrow, 0, 0);
        ResourceBitmapLoader loader = new ResourceBitmapLoader(context, engine, null, null, null, action(byId));
        assertEquals(original.getWidth(), loader.decode(byId).getWidth());

        ImageRequest byUri = new ImageRequest(Uri.parse("android.resource://app.core/drawable/arrow"), 0, 0, 0);
        assertEquals(original.getHeight(), loader.decode(byUri).getHeight());
        try {
            loader.decode(new ImageRequest(Uri.parse("android.resource://app.core/drawable/none"), 0, 0, 0));
            fail();
        } catch (FileNotFoundException expected) {
        }
    }
}
