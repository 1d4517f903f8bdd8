/*
 * Five kinds, each holding a count equal to its ordinal, 0 through 4; getAll returns a new array
 * on every call.
 */
package app.core;

public enum CountKind {
    DEX_FILES(0),
    EXTRA_DESCRIPTORS(1),
    CLASSES(2),
    METHODS(3),
    AGGREGATION_COUNT(4);

    public final long count;


    public static CountKind[] getAll() {
        return new CountKind[]{DEX_FILES, EXTRA_DESCRIPTORS, CLASSES, METHODS, AGGREGATION_COUNT};
    }



    public long getCount() {
        return count;
    }

    CountKind(long count) {
        this.count = count;
    }
}
