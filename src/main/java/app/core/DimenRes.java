package app.core;

/**
 * Dimension resources of the Material and AndroidX helpers.
 */
public abstract class DimenRes {
    public static final int targetWidth = R.dimen.back_progress_shrink_width;
    public static final int targetHeight = R.dimen.back_progress_shrink_height;
    public static final int tile_size_1 = R.dimen.star_big;
    public static final int tile_size_2 = R.dimen.star_medium;
    public static final int tile_size_3 = R.dimen.star_small;
}
