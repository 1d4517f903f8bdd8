package app.core;

import com.google.zxing.pdf417.encoder.Dimensions;

/** Checks of encode hint values. */
public final class HintValues {
    /** A PDF417_DIMENSIONS hint must hold Dimensions. */
    public static Dimensions check(Object value) {
        return (Dimensions) value;
    }
}
