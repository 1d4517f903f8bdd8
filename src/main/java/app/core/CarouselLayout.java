package app.core;

import android.view.View;

/**
 * A carousel strategy: from the carousel's measures and a measured child it works out where the
 * items sit (their keylines). Small items are sized between smallItemSizeMin and
 * smallItemSizeMax.
 */
public abstract class CarouselLayout {
    /** The smallest and largest size of a small item, in pixels. */
    public float smallItemSizeMin;
    public float smallItemSizeMax;

    public float getSmallItemSizeMin() {
        return smallItemSizeMin;
    }

    public float getSmallItemSizeMax() {
        return smallItemSizeMax;
    }

    /** Each count doubled, for an arrangement with items on both sides of the middle. */
    public static int[] doubleCounts(int[] counts) {
        int[] doubled = new int[counts.length];
        for (int i = 0; i < counts.length; i++) {
            doubled[i] = counts[i] * 2;
        }
        return doubled;
    }

    /** The keylines of the carousel described by params, for children like child. */
    public abstract com.google.android.material.carousel.b onCreateItemCarouselInfo(
            Layout2 params, View child);

    /** Whether the keylines must be worked out again once the carousel moved from oldItemPosition. */
    public boolean shouldRefreshKeylineState(Layout2 params, int oldItemPosition) {
        return false;
    }
}
