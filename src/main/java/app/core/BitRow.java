package app.core;

/**
 * One row of black (true) and white (false) pixels, packed 32 to an int.
 */
public final class BitRow {
    public int[] bits;
    public final int size;

    public BitRow(int size) {
        this.size = size;
        this.bits = new int[(size + 31) / 32];
    }

    public int getSize() {
        return size;
    }

    public boolean get(int i) {
        return (bits[i / 32] & (1 << (i & 31))) != 0;
    }

    public void set(int i) {
        bits[i / 32] |= 1 << (i & 31);
    }

    public void clear() {
        java.util.Arrays.fill(bits, 0);
    }

    /** Index of the first black pixel at or after from, or the size if there is none. */
    public int getNextSet(int from) {
        int i = from;
        while (i < size && !get(i)) {
            i++;
        }
        return Math.min(i, size);
    }

    /** Index of the first white pixel at or after from, or the size if there is none. */
    public int findFirstTransition(int from) {
        int i = from;
        while (i < size && get(i)) {
            i++;
        }
        return Math.min(i, size);
    }

    /** Reverses the pixel order in place. */
    public void reverse() {
        int[] reversed = new int[bits.length];
        for (int i = 0; i < size; i++) {
            if (get(i)) {
                int j = size - 1 - i;
                reversed[j / 32] |= 1 << (j & 31);
            }
        }
        bits = reversed;
    }
}
