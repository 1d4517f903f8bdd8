package app.core;

/**
 * Linear interpolation between two values by a fraction.
 */
public abstract class Interpolation {
    public static float lerp(float start, float end, float fraction) {
        return start + fraction * (end - start);
    }

    /** A duration between start and end, rounded to whole milliseconds. */
    public static long lerpDuration(int start, int end, float fraction) {
        return start + Math.round(fraction * (end - start));
    }
}
