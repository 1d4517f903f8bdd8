package app.core;

import java.util.Arrays;

/**
 * The platform attributes that the progress-bar and seek-bar helpers read, each array in the
 * ascending order obtainStyledAttributes needs, with the index of each attribute in its array.
 */
public abstract class Styleable {
    public static final int[] PROGRESS_BAR = sorted(android.R.attr.progressDrawable);
    public static final int PROGRESS_BAR_PROGRESS_DRAWABLE = indexIn(PROGRESS_BAR, android.R.attr.progressDrawable);

    public static final int[] SEEK_BAR = sorted(android.R.attr.thumb, android.R.attr.tickMark,
            android.R.attr.tickMarkTint, android.R.attr.tickMarkTintMode);
    public static final int SEEK_BAR_THUMB = indexIn(SEEK_BAR, android.R.attr.thumb);
    public static final int SEEK_BAR_TICK_MARK = indexIn(SEEK_BAR, android.R.attr.tickMark);
    public static final int SEEK_BAR_TICK_MARK_TINT = indexIn(SEEK_BAR, android.R.attr.tickMarkTint);
    public static final int SEEK_BAR_TICK_MARK_TINT_MODE = indexIn(SEEK_BAR, android.R.attr.tickMarkTintMode);

    public static int[] sorted(int... ids) {
        Arrays.sort(ids);
        return ids;
    }

    public static int indexIn(int[] ids, int id) {
        return Arrays.binarySearch(ids, id);
    }
}
