package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.CancellationSignal;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Typefaces on API 29 and later: every font file goes into one family with its own weight and
 * slant, and the typeface takes the style of the font nearest to the one asked for.
 */
public class TypefaceCompatApi29Impl extends TypefaceCompatBaseImpl {
    public static Typeface build(FontFamily.Builder family, int weight, boolean italic) {
        return new Typeface.CustomFallbackBuilder(family.build())
                .setStyle(new FontStyle(weight, italic ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT))
                .build();
    }

    @Override
    public Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal,
            FontRequests.FontInfo[] fonts, int style) {
        FontFamily.Builder family = null;
        for (FontRequests.FontInfo info : fonts) {
            if (info.getResultCode() != 0) {
                continue;
            }
            try (InputStream stream = context.getContentResolver().openInputStream(info.getUri())) {
                if (stream == null) {
                    continue;
                }
                byte[] bytes = stream.readAllBytes();
                ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
                buffer.put(bytes).flip();
                Font font = new Font.Builder(buffer).setWeight(info.getWeight())
                        .setSlant(info.isItalic() ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                        .setTtcIndex(info.getTtcIndex()).build();
                if (family == null) {
                    family = new FontFamily.Builder(font);
                } else {
                    family.addFont(font);
                }
            } catch (IOException e) {
                // A file that can't be read is left out.
            } catch (IllegalArgumentException e) {
                // Two files with the same weight and slant.
                return null;
            }
        }
        FontRequests.FontInfo best = findBestInfo(fonts, style);
        if (family == null || best == null) {
            return null;
        }
        try {
            return build(family, best.getWeight(), best.isItalic());
        } catch (IllegalArgumentException e) {
            // A weight or slant that the platform refuses.
            return null;
        }
    }

    @Override
    public Typeface createFromFontFamilyFilesResourceEntry(Context context,
            FontFamilyEntries.FontFilesEntry entry, Resources resources, int style) {
        FontFamily.Builder family = null;
        try {
            for (FontFamilyEntries.FontFileEntry file : entry.getEntries()) {
                Font font = new Font.Builder(resources, file.resourceId).setWeight(file.weight)
                        .setSlant(file.italic ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT).build();
                if (family == null) {
                    family = new FontFamily.Builder(font);
                } else {
                    family.addFont(font);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
        FontFamilyEntries.FontFileEntry best = findBestEntry(entry.getEntries(), style);
        return family == null ? null : build(family, best.weight, best.italic);
    }

    @Override
    public Typeface createFromResourcesFontFile(Context context, Resources resources, int id, String path, int style) {
        try {
            Font font = new Font.Builder(resources, id).build();
            return build(new FontFamily.Builder(font), font.getStyle().getWeight(),
                    font.getStyle().getSlant() == FontStyle.FONT_SLANT_ITALIC);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
