// Stand-in for Material Components' carousel keyline state (com.google.android.material.carousel,
// shrunk here to the short name "b" that the app's carousel strategy returns; not on Maven
// Central): the item size and the keylines that a strategy's arrangement gives.
package com.google.android.material.carousel;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the items of a carousel sit: the full (large) item size and, in order along the
 * carousel, a keyline for each item with its centre, its size and how much of a full item it
 * masks.
 */
public final class b {

    /** One item's place along the carousel. */
    public static final class Keyline {
        /** The centre of the item from the carousel's start. */
        public final float offset;
        /** The item's size without its margins. */
        public final float size;
        /** The part of a full item hidden at this keyline: 0 for a large item. */
        public final float mask;

        public Keyline(float offset, float size, float mask) {
            this.offset = offset;
            this.size = size;
            this.mask = mask;
        }
    }

    /** The size of a large item without its margins. */
    public final float itemSize;
    public final List<Keyline> keylines = new ArrayList<>();

    public b(float itemSize) {
        this.itemSize = itemSize;
    }
}
