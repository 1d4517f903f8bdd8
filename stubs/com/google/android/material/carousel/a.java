// Stand-in for Material Components' carousel strategy helper (com.google.android.material.carousel,
// shrunk here to the short name "a" that the app's carousel strategy calls; not on Maven Central):
// the largest of a set of counts, and the keyline state that an arrangement gives.
package com.google.android.material.carousel;

import android.content.Context;

import app.core.Arrangement;

/**
 * Helpers of the carousel strategies.
 */
public final class a {

    private a() {
    }

    /** The largest of the counts, 0 for none. */
    public static int i(int[] counts) {
        int max = 0;
        for (int count : counts) {
            max = Math.max(max, count);
        }
        return max;
    }

    /**
     * The keylines of an arrangement whose sizes hold childMargins: with alignment 0 the large
     * items come first from the carousel's start, then the medium and the small ones; with
     * alignment 1 the large items sit in the middle of availableSpace with half the medium and
     * small items on each side.
     */
    public static b d(Context context, float childMargins, float availableSpace,
            Arrangement arrangement, int alignment) {
        float large = arrangement.largeSize;
        float medium = arrangement.mediumSize;
        float small = arrangement.smallSize;
        b state = new b(large - childMargins);
        float total = arrangement.largeCount * large + arrangement.mediumCount * medium
                + arrangement.smallCount * small;
        float cursor;
        if (alignment == 1) {
            cursor = (availableSpace - total) / 2f;
            int smallBefore = arrangement.smallCount / 2;
            int mediumBefore = arrangement.mediumCount / 2;
            cursor = add(state, cursor, small, smallBefore, childMargins);
            cursor = add(state, cursor, medium, mediumBefore, childMargins);
            cursor = add(state, cursor, large, arrangement.largeCount, childMargins);
            cursor = add(state, cursor, medium, arrangement.mediumCount - mediumBefore, childMargins);
            add(state, cursor, small, arrangement.smallCount - smallBefore, childMargins);
        } else {
            cursor = add(state, 0f, large, arrangement.largeCount, childMargins);
            cursor = add(state, cursor, medium, arrangement.mediumCount, childMargins);
            add(state, cursor, small, arrangement.smallCount, childMargins);
        }
        return state;
    }

    /** Adds count keylines of an item size from cursor on and gives the end of the last. */
    private static float add(b state, float cursor, float size, int count, float childMargins) {
        for (int n = 0; n < count; n++) {
            float itemSize = size - childMargins;
            float mask = state.itemSize > 0f ? 1f - itemSize / state.itemSize : 0f;
            state.keylines.add(new b.Keyline(cursor + size / 2f, itemSize, mask));
            cursor += size;
        }
        return cursor;
    }
}
