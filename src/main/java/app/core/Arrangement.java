/*
 * Picks how many small, medium and large pieces fill a given length, and what size each kind gets.
 * optimize builds one Arrangement for every combination of the candidate counts. Each constructor
 * clamps the ideal small size, calls balance to fit the sizes to the length, and then fixes a cost
 * from how far the balanced large size drifts from the requested one. The cheapest arrangement
 * wins. An exact match returns at once.
 */
package app.core;

public final class Arrangement {
    /**
     * 1-based position in optimize's enumeration. It also multiplies the cost, so an equal drift
     * costs more for later combinations.
     */
    public final int order;

    public float smallSize;
    public int smallCount;

    public float mediumSize;
    public int mediumCount;

    public float largeSize;
    public int largeCount;

    /**
     * Fixed once at construction. It is Float.MAX_VALUE for an arrangement that fails isValid.
     */
    public final float cost;

    public Arrangement(
            int order,
            float idealSmallSize, float minSmallSize, float maxSmallSize,
            int smallCount, float mediumSize, int mediumCount, float largeSize, int largeCount,
            float length
    ) {
        this.order = order;

        this.smallSize = MathUtil.clamp(idealSmallSize, minSmallSize, maxSmallSize);
        this.smallCount = smallCount;
        this.mediumSize = mediumSize;
        this.mediumCount = mediumCount;
        this.largeSize = largeSize;
        this.largeCount = largeCount;

        // balance must run before the cost is taken, because costOf reads the balanced largeSize
        // field and compares it with the requested large size passed in.
        this.balance(length, minSmallSize, maxSmallSize, largeSize);
        cost = this.costOf(largeSize);
    }

    /**
     * Loops large counts outermost and small counts innermost, numbering the combinations 1, 2, 3
     * and so on. The comparison is strict, so on equal cost the earlier arrangement is kept. A
     * zero cost can only come from a valid arrangement whose balanced large size equals the
     * requested one, since order is at least 1. It returns null when any count array is empty.
     */
    public static Arrangement optimize(
            float length,
            float idealSmallSize, float minSmallSize, float maxSmallSize, int[] smallCounts,
            float mediumSize, int[] mediumCounts,
            float largeSize, int[] largeCounts
    ) {
        int order = 1;
        Arrangement bestArrangement = null;

        for (int largeCount : largeCounts) {
            for (int mediumCount : mediumCounts) {
                for (int smallCount : smallCounts) {
                    final Arrangement arrangement = new Arrangement(
                            order++,
                            idealSmallSize, minSmallSize, maxSmallSize,
                            smallCount,
                            mediumSize, mediumCount,
                            largeSize, largeCount,
                            length
                    );

                    if (bestArrangement == null || (arrangement.cost < bestArrangement.cost)) {
                        if (arrangement.cost == 0) {
                            return arrangement;
                        }

                        bestArrangement = arrangement;
                    }
                }
            }
        }

        return bestArrangement;
    }

    /**
     * Solves the total length for the large size, given that a medium piece is the mean of a small
     * and a large piece. Each medium piece therefore counts as half a small plus half a large.
     * Example: length 100, 2 small of 10, 2 medium, 3 large gives (100 - 3*10) / (3 + 1) = 17.5.
     * The medium size is then 13.75, and 3*17.5 + 2*13.75 + 2*10 = 100.
     */
    public final float sizeOf(
            float length,
            int offsetCount, float offsetSize,
            int multiplicator, int division
    ) {
        final float mul = multiplicator / 2f;
        return (length - (offsetCount + mul) * (offsetCount <= 0 ? 0f : offsetSize)) / (division + mul);
    }

    public final float costOf(float lengthLarge) {
        if (!isValid()) {
            return Float.MAX_VALUE;
        }

        // Example: requested large 20, balanced 17.5, order 3 gives a cost of 7.5.
        return Math.abs(lengthLarge - largeSize) * order;
    }

    public final void balance(float length, float minSmallSize, float maxSmallSize, float lengthLarge) {
        // The gap is measured with the sizes as they stand: the clamped small size and the medium
        // and large sizes given to the constructor.
        final float lengthZoned = length - totalLength();

        if (smallCount > 0 && lengthZoned > 0) {
            // Spreads the spare length over the small pieces, but never lifts smallSize above
            // maxSmallSize. The branch below shrinks it the same way, never below minSmallSize.
            smallSize += Math.min((lengthZoned / smallCount), maxSmallSize - smallSize);
        } else if (smallCount > 0 && lengthZoned < 0) {
            smallSize += Math.max((lengthZoned / smallCount), minSmallSize - smallSize);
        }

        // Zeroed when there are no small pieces, so they do not pull the medium average computed
        // below.
        smallSize = smallCount > 0 ? smallSize : 0;

        largeSize = sizeOf(length, smallCount, smallSize, mediumCount, largeCount);
        mediumSize = (this.smallSize + largeSize) / 2f;

        // Moves length between the medium and large pieces toward the requested large size,
        // keeping the total unchanged. The move is capped at 10% of the total medium length.
        // Continuing the sizeOf example with a target of 20: diff is 7.5, the cap is 13.75*0.1*2 =
        // 2.75, medium becomes 12.375 and large becomes about 18.417.
        if (mediumCount > 0 && largeSize != lengthLarge) {
            final float diff = (lengthLarge - largeSize) * largeCount;
            final float delta = Math.min(Math.abs(diff), (mediumSize * 0.1f) * mediumCount);

            if (diff > 0) {
                mediumSize -= delta / mediumCount;
                largeSize += delta / largeCount;
            } else {
                mediumSize += delta / mediumCount;
                largeSize -= delta / largeCount;
            }
        }
    }

    public int itemCount() {
        return smallCount + mediumCount + largeCount;
    }

    public final float totalLength() {
        return (largeSize * largeCount) + (mediumSize * mediumCount) + (smallSize * smallCount);
    }

    /**
     * Sizes must strictly decrease from large through medium to small when those counts are
     * present. Any other mix of counts is accepted as is.
     */
    public final boolean isValid() {
        // ensure the arrangement is physically valid
        if (largeCount > 0 && smallCount > 0 && mediumCount > 0) {
            return largeSize > mediumSize && mediumSize > smallSize;
        } else if (largeCount > 0 && smallCount > 0) {
            return largeSize > smallSize;
        }

        return true;
    }

    @Override
    public String toString() {
        return "Arrangement [" +
                "priority=" + order +
                ", smallCount=" + smallCount +
                ", smallSize=" + smallSize +
                ", mediumCount=" + mediumCount +
                ", mediumSize=" + mediumSize +
                ", largeCount=" + largeCount +
                ", largeSize=" + largeSize +
                ", cost=" + cost +
                ']';
    }
}
