package app.core;

/**
 * Tells the direction of a swipe from its velocity.
 */
public abstract class SwipeUtils {
    /** Whether the swipe goes more sideways than up or down. */
    public static boolean isHorizontalSwipe(float xVelocity, float yVelocity) {
        return Math.abs(xVelocity) > Math.abs(yVelocity);
    }
}
