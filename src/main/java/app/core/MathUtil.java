package app.core;

/**
 * Small number helpers of the carousel code.
 */
public abstract class MathUtil {

    /** The value held within [min, max]. */
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
