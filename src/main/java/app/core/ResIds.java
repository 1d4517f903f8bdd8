/*
 * Holds two fixed integer IDs, assigned once in a static initializer.
 */
package app.core;

public abstract class ResIds {
    public static final int firstResId;
    public static final int secondResId;

    static {
        firstResId = 2131099743;
        secondResId = 2131099744;
    }
}
