package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Makes typefaces from font files by copying each into a temporary file in the cache directory and
 * loading it from there.
 */
public class TypefaceCompatBaseImpl {
    /** How far a font's weight and slant are from the asked style; the nearest font wins. */
    public static int distance(int weight, boolean italic, int style) {
        int wantedWeight = (style & Typeface.BOLD) == 0 ? 400 : 700;
        boolean wantedItalic = (style & Typeface.ITALIC) != 0;
        return Math.abs(weight - wantedWeight) * 2 + (italic == wantedItalic ? 0 : 1);
    }

    public static FontRequests.FontInfo findBestInfo(FontRequests.FontInfo[] fonts, int style) {
        FontRequests.FontInfo best = null;
        for (FontRequests.FontInfo font : fonts) {
            if (font.getResultCode() == 0 && (best == null || distance(font.getWeight(), font.isItalic(), style)
                    < distance(best.getWeight(), best.isItalic(), style))) {
                best = font;
            }
        }
        return best;
    }

    public static FontFamilyEntries.FontFileEntry findBestEntry(FontFamilyEntries.FontFileEntry[] entries, int style) {
        FontFamilyEntries.FontFileEntry best = null;
        for (FontFamilyEntries.FontFileEntry entry : entries) {
            if (best == null || distance(entry.weight, entry.italic, style) < distance(best.weight, best.italic, style)) {
                best = entry;
            }
        }
        return best;
    }

    /** Null when the file can't be copied or read as a font. */
    public Typeface createFromInputStream(Context context, InputStream stream) {
        File file = FontFiles.createTempFile(context);
        if (file == null) {
            return null;
        }
        try {
            return FontFiles.copyStream(file, stream) ? Typeface.createFromFile(file.getPath()) : null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            file.delete();
        }
    }

    public Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal,
            FontRequests.FontInfo[] fonts, int style) {
        FontRequests.FontInfo font = findBestInfo(fonts, style);
        if (font == null) {
            return null;
        }
        InputStream stream = null;
        try {
            stream = context.getContentResolver().openInputStream(font.getUri());
            Typeface typeface = createFromInputStream(context, stream);
            return typeface == null ? null : Typeface.create(typeface, style);
        } catch (IOException e) {
            return null;
        } finally {
            FontFiles.closeQuietly(stream);
        }
    }

    public Typeface createFromFontFamilyFilesResourceEntry(Context context,
            FontFamilyEntries.FontFilesEntry entry, Resources resources, int style) {
        FontFamilyEntries.FontFileEntry best = findBestEntry(entry.getEntries(), style);
        if (best == null) {
            return null;
        }
        return TypefaceCompat.createFromResourcesFontFile(context, resources, best.resourceId, best.fileName, 0, style);
    }

    public Typeface createFromResourcesFontFile(Context context, Resources resources, int id, String path, int style) {
        File file = FontFiles.createTempFile(context);
        if (file == null) {
            return null;
        }
        try {
            return FontFiles.copyRawResource(file, resources, id) ? Typeface.createFromFile(file.getPath()) : null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            file.delete();
        }
    }
}
