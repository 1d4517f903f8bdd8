/*
 * Holds four drawable resource ids, assigned once in a static initializer from the mask_motif,
 * mask_pink, mask_purple and mask_yellow drawables.
 */
package app.core;

public abstract class ResourceIds7 {
    public static final int iconPrimary;
    public static final int iconSecondary;
    public static final int iconTertiary;
    public static final int iconQuaternary;

    static {
        iconPrimary = R.drawable.mask_motif;
        iconSecondary = R.drawable.mask_pink;
        iconTertiary = R.drawable.mask_purple;
        iconQuaternary = R.drawable.mask_yellow;
    }
}
