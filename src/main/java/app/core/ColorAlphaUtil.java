package app.core;

/**
 * A colour with another alpha (ColorMath's).
 */
public abstract class ColorAlphaUtil {
    public static int withAlpha(int color, int alpha) {
        return ColorMath.setAlphaComponent(color, alpha);
    }
}
