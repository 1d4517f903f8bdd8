package app.core;

import com.google.zxing.common.BitMatrix;

/** The square grid of modules of a QR code that BitGridParser reads: get(x, y) is column x, row y. */
public final class BitGrid {
    public final int dimension;
    public final boolean[] bits;

    public BitGrid(int dimension) {
        this.dimension = dimension;
        this.bits = new boolean[dimension * dimension];
    }

    /** The modules that a detector sampled from a picture. */
    public BitGrid(BitMatrix matrix) {
        this(matrix.getHeight());
        for (int y = 0; y < dimension; y++) {
            for (int x = 0; x < dimension; x++) {
                bits[y * dimension + x] = matrix.get(x, y);
            }
        }
    }

    public int getDimension() {
        return dimension;
    }

    public int getHeight() {
        return dimension;
    }

    public boolean get(int x, int y) {
        return bits[y * dimension + x];
    }

    public void flip(int x, int y) {
        bits[y * dimension + x] = !bits[y * dimension + x];
    }

    /** Sets the width x height modules whose top left is (left, top). */
    public void setRegion(int left, int top, int width, int height) {
        for (int y = top; y < top + height; y++) {
            for (int x = left; x < left + width; x++) {
                bits[y * dimension + x] = true;
            }
        }
    }
}
