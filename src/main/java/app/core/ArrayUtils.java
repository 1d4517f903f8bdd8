/*
 * Shared static helpers: empty-array constants, an equality test that accepts nulls, binary search
 * over the sorted prefix of int and long arrays, and sizing helpers that round a requested
 * capacity up to a value just below a power of two.
 */
package app.core;

public abstract class ArrayUtils {
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    public static boolean objectEquals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Searches only array[0..size-1], which must be sorted ascending, and returns a matching index
     * or ~insertionPoint; for {1,3,5}, size 3 and value 4, lo ends at 2 and the result is ~2 = -3.
     */
    public static int binarySearch(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint non-negative even if lo + hi overflows int.
            int mid = (lo + hi) >>> 1;
            int midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else {
                // In this branch midVal is at least value, so this test passes only on equality.
                if (midVal <= value) {
                    return mid;
                }
                hi = mid - 1;
            }
        }
        return ~lo;
    }

    public static int binarySearchLong(long[] array, int size, long value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            long midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else {
                if (midVal <= value) {
                    return mid;
                }
                hi = mid - 1;
            }
        }
        return ~lo;
    }

    /**
     * Returns the first 2^i - 12, for i from 4, that is at least requestedSize: 20 gives 20 (32 -
     * 12) and 21 gives 52 (64 - 12); above the largest candidate the request comes back unchanged.
     */
    public static int idealByteArraySize(int requestedSize) {
        for (int i = 4; i < 32; i++) {
            int ideal = (1 << i) - 12;
            if (requestedSize <= ideal) {
                return ideal;
            }
        }
        return requestedSize;
    }

    public static int idealLongArraySize(int requestedSize) {
        // Works in bytes and divides back: 3 longs is 24 bytes, which rounds to 52, giving 6
        // longs.
        return idealByteArraySize(requestedSize * 8) / 8;
    }

    public static int idealIntArraySize(int requestedSize) {
        return idealByteArraySize(requestedSize * 4) / 4;
    }
}
