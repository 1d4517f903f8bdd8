package app.core;

import android.graphics.Color;

/**
 * Reads colours and numbers from setting texts.
 */
public abstract class ColorParser {
    /** "#RRGGBB" or "#AARRGGBB" gives that colour, as does "0xAARRGGBB"; any other text is read as a whole number. */
    public static int parseValue(String text) {
        if (text.startsWith("#")) {
            return Color.parseColor(text);
        }
        if (text.startsWith("0x") || text.startsWith("0X")) {
            return (int) Long.parseLong(text.substring(2), 16);
        }
        return Integer.parseInt(text.trim());
    }

    /** The colour a fifth darker, alpha kept: the pressed look of a button or row. */
    public static int shade(int color) {
        return Color.argb(Color.alpha(color), Color.red(color) * 4 / 5, Color.green(color) * 4 / 5,
                Color.blue(color) * 4 / 5);
    }

    /** A colour text such as "#FF6600"; a missing or empty text gives 0 (transparent). */
    public static int parseColor(String text) {
        return text == null || text.isEmpty() ? 0 : parseValue(text);
    }

    /** A colour value as the text styles take it: opaque unless it has an alpha of its own. */
    public static int toColor(int color) {
        return (color >>> 24) == 0 && color != 0 ? color | 0xFF000000 : color;
    }

    /** The colour a setting's text names (parseColor). */
    public static int parse(String text) {
        return parseColor(text);
    }
}
