/*
 * Converts sRGB ARGB colors to CIE XYZ, relative luminance Y and lightness L*, and turns an L*
 * value back into a gray ARGB color. Channels are linearized and scaled to 0..100, so the XYZ and
 * Y values share the 0..100 scale of the D65 white point. argbToLstar chains argbToY into
 * yToLstar. lstarToY is the inverse of yToLstar.
 */
package app.core;

import android.graphics.Color;

public abstract class ColorConverter {
    public static final float[][] bradfordForward = new float[][] {
            {0.401288F, 0.650173F, -0.051461F},
            {-0.250268F, 1.204414F, 0.045854F},
            {-0.002079F, 0.048952F, 0.953127F}
    };

    public static final float[][] bradfordInverse = new float[][] {
            {1.8620678F, -1.0112547F, 0.14918678F},
            {0.38752654F, 0.62144744F, -0.00897398F},
            {-0.0158415F, -0.03412294F, 1.0499644F}
    };

    public static final float[][] srgbToXyzMatrix = new float[][] {
            {0.41233894F, 0.35762063F, 0.18051042F},
            {0.2126F, 0.7152F, 0.0722F},
            {0.01932141F, 0.11916382F, 0.9503448F}
    };

    public static final float[] d65WhitePoint = new float[] {
            95.047F,
            100.0F,
            108.883F
    };

    public static float lerp(final float start, final float stop, final float amount) {
        return start + (stop - start) * amount;
    }

    /**
     * Applies the sRGB transfer curve: linear below 0.04045, a 2.4 power above. Example: channel
     * 255 gives 1.0, then (1.055/1.055)^2.4 = 1, which scales to 100.
     */
    public static float channelToLinear(final int channel) {
        final float normalized = (float) channel / 255.0F;
        return (float) (normalized <= 0.04045F
                ? normalized / 12.92F
                : Math.pow(((normalized + 0.055F) / 1.055F), 2.4000000953674316D)) * 100f;
    }

    /**
     * Writes X, Y and Z into the caller's array, which must hold at least three elements. No array
     * is allocated.
     */
    public static void argbToXyz(final int argb, final float[] returnValue) {
        final float linearR = channelToLinear(Color.red(argb));
        final float linearG = channelToLinear(Color.green(argb));
        final float linearB = channelToLinear(Color.blue(argb));
        final float[][] matrix = srgbToXyzMatrix;
        final float x = (matrix[0][0] * linearR) + (matrix[0][1] * linearG) + (matrix[0][2] * linearB);
        final float y = (matrix[1][0] * linearR) + (matrix[1][1] * linearG) + (matrix[1][2] * linearB);
        final float z = (matrix[2][0] * linearR) + (matrix[2][1] * linearG) + (matrix[2][2] * linearB);
        returnValue[0] = x;
        returnValue[1] = y;
        returnValue[2] = z;
    }

    /**
     * Uses only the Y row of the matrix. Example: opaque white gives 21.26 + 71.52 + 7.22 = 100.
     */
    public static float argbToY(final int argb) {
        final float linearR = channelToLinear(Color.red(argb));
        final float linearG = channelToLinear(Color.green(argb));
        final float linearB = channelToLinear(Color.blue(argb));
        final float[] row = srgbToXyzMatrix[1];
        return (linearR * row[0]) + (linearG * row[1]) + (linearB * row[2]);
    }

    /**
     * Produces a neutral gray. X and Z come from the same fy as Y, as if a* and b* were zero, and
     * each is then scaled by its white-point component.
     */
    public static int labToArgb(final float lstar) {
        if (lstar < 1.0F) {
            // opaque black
            return -16777216;
        } else if (lstar > 99.0F) {
            // opaque white
            return -1;
        }

        final float fy = (lstar + 16.0F) / 116.0F;

        // Below L* 8 the linear segment of the L* curve applies, since 903.2963 * 0.008856452 is
        // about 8. Example: L* 50 gives fy = 66/116 ≈ 0.569 and Y ≈ 0.1842 before scaling.
        final boolean useCutoff2_1 = lstar > 8.0F;
        final float y = useCutoff2_1 ? fy * fy * fy : lstar / 903.2963F;

        final float fy3 = fy * fy * fy;
        final boolean useCutoff2 = fy3 > 0.008856452F;
        final float x = useCutoff2 ? fy3 : ((fy * 116.0F) - 16.0F) / 903.2963F;
        final float z = useCutoff2 ? fy3 : ((fy * 116.0F) - 16.0F) / 903.2963F;

        return ColorSpaces.xyzToArgb(
                x * d65WhitePoint[0],
                y * d65WhitePoint[1],
                z * d65WhitePoint[2]
        );
    }

    public static float argbToLstar(final int argb) {
        return yToLstar(argbToY(argb));
    }

    /**
     * Expects Y on the 0..100 scale. Example: Y 18.42 normalizes to 0.1842, whose cube root is
     * about 0.569, giving 0.569*116 - 16 ≈ 50.
     */
    public static float yToLstar(final float y) {
        final float yNormalized = y / 100.0F;
        final float fy = (yNormalized <= 0.008856452F)
                ? (yNormalized * 903.2963F)
                : ((float) Math.cbrt(yNormalized) * 116f - 16);
        return fy;
    }

    /**
     * Inverse of yToLstar. Example: L* 50 gives (66/116)^3 * 100 ≈ 18.42.
     */
    public static float lstarToY(final float lstar) {
        return (lstar > 8f ? (float) Math.pow((lstar + 16.0) / 116.0, 3.0) : lstar / 903.2963F) * 100.0F;
    }
}
