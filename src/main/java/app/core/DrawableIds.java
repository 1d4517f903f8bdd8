/*
 * Holds three integer constants that are assigned once, in a static initializer, and read by name
 * elsewhere.
 */
package app.core;

public abstract class DrawableIds {
    public static final int iconRes;
    public static final int bannerRes;
    public static final int badgeRes;

    static {
        iconRes = 2131230961;
        bannerRes = 2131231218;
        badgeRes = 2131231311;
    }
}
