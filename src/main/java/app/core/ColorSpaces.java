package app.core;

import android.graphics.Color;

/**
 * Turns CIE XYZ colours (white Y = 100) back into sRGB; ColorConverter goes the other way.
 */
public abstract class ColorSpaces {

    /** The inverse of ColorConverter.srgbToXyzMatrix. */
    public static final float[][] xyzToSrgbMatrix = new float[][] {
            {3.2413774F, -1.5376652F, -0.49885367F},
            {-0.96914525F, 1.8758854F, 0.041565856F},
            {0.055620937F, -0.20395525F, 1.0571799F}
    };

    public static int xyzToArgb(float x, float y, float z) {
        float[][] m = xyzToSrgbMatrix;
        int r = linearToChannel(m[0][0] * x + m[0][1] * y + m[0][2] * z);
        int g = linearToChannel(m[1][0] * x + m[1][1] * y + m[1][2] * z);
        int b = linearToChannel(m[2][0] * x + m[2][1] * y + m[2][2] * z);
        return Color.rgb(r, g, b);
    }

    /** sRGB encoding of a linear value on the 0-100 scale, the inverse of channelToLinear. */
    public static int linearToChannel(float linear) {
        float normalized = linear / 100.0F;
        float encoded = normalized <= 0.0031308F
                ? normalized * 12.92F
                : 1.055F * (float) Math.pow(normalized, 1.0 / 2.4) - 0.055F;
        return Math.max(0, Math.min(255, Math.round(encoded * 255.0F)));
    }
}
