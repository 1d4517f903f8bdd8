package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TypefaceCompatTest {
    @Test
    public void typefaceLoadsByWeightAndStyleFromAFontFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "lycian.ttf");
        Files.copy(getClass().getResourceAsStream("NotoSansLycian-Regular.ttf"), file.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        Uri uri = Uri.fromFile(file);
        FontRequests.FontInfo[] fonts = {
                new FontRequests.FontInfo(uri, 0, 400, false, 0),
                new FontRequests.FontInfo(uri, 0, 700, true, 0)};

        Typeface boldItalic = TypefaceCompat.createFromFontInfo(context, null, fonts, Typeface.BOLD_ITALIC);
        assertEquals(700, boldItalic.getWeight());
        assertTrue(boldItalic.isItalic());
        Typeface regular = TypefaceCompat.createFromFontInfo(context, null, fonts, Typeface.NORMAL);
        assertEquals(400, regular.getWeight());
        assertFalse(regular.isItalic());

        // Fonts the provider did not find are not used.
        assertNull(TypefaceCompat.createFromFontInfo(context, null,
                new FontRequests.FontInfo[] {new FontRequests.FontInfo(uri, 0, 400, false, 1)}, Typeface.NORMAL));
        // Two fonts with one weight and slant make no typeface.
        assertNull(TypefaceCompat.createFromFontInfo(context, null, new FontRequests.FontInfo[] {
                new FontRequests.FontInfo(uri, 0, 400, false, 0), new FontRequests.FontInfo(uri, 0, 400, false, 0)},
                Typeface.NORMAL));
    }

    @Test
    public void failedRequestsReachTheCallbacks() {
        Context context = RuntimeEnvironment.getApplication();
        List<Object> told = new ArrayList<>();
        FontResources.FontCallback callback = new FontResources.FontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface) {
                told.add(typeface);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                told.add(reason);
            }
        };
        FontFamilyEntries.ProviderEntry entry = new FontFamilyEntries.ProviderEntry(null, 0, 500, null);
        assertNull(TypefaceCompat.createFromFamilyEntry(context, entry, context.getResources(), 0, "f", 0,
                Typeface.NORMAL, callback, null, true));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(FontRequests.FAIL_REASON_PROVIDER_NOT_FOUND), told);

        // A load error hands on the fallback typeface; a cancelled request hands on nothing.
        List<Typeface> applied = new ArrayList<>();
        FontRequestCallback request = new FontRequestCallback(applied::add, Typeface.MONOSPACE);
        request.onError(-3);
        request.cancel();
        request.onTypefaceLoaded(Typeface.SERIF, false);
        assertEquals(List.of(Typeface.MONOSPACE), applied);
    }
}
