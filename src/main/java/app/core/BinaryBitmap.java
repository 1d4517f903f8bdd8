package app.core;

import com.google.zxing.common.BitMatrix;

/**
 * A grayscale image read as black and white: a pixel of a row is black when it is darker than the
 * middle of that row's darkest and lightest pixels.
 */
public final class BinaryBitmap {
    public final LuminanceSource source;

    public BinaryBitmap(LuminanceSource source) {
        this.source = source;
    }

    public int getWidth() {
        return source.getWidth();
    }

    public int getHeight() {
        return source.getHeight();
    }

    /**
     * Reads row y into the given row (or a new one when it is null or too short).
     *
     * @throws PreallocatedException when the row has no contrast to tell black from white
     */
    public BitRow getBlackRow(int y, BitRow row) throws PreallocatedException {
        int width = getWidth();
        if (row == null || row.getSize() < width) {
            row = new BitRow(width);
        } else {
            row.clear();
        }
        byte[] luminances = source.getRow(y, null);
        int min = 255;
        int max = 0;
        for (int x = 0; x < width; x++) {
            int l = luminances[x] & 0xFF;
            min = Math.min(min, l);
            max = Math.max(max, l);
        }
        if (max - min < 24) {
            throw PreallocatedException.getInstance();
        }
        int threshold = (min + max) / 2;
        for (int x = 0; x < width; x++) {
            if ((luminances[x] & 0xFF) < threshold) {
                row.set(x);
            }
        }
        return row;
    }

    /**
     * The whole image in black and white: black is darker than the middle of the image's darkest
     * and lightest pixels.
     */
    public BitMatrix getBlackMatrix() throws PreallocatedException {
        int width = getWidth();
        int height = getHeight();
        byte[] luminances = source.getMatrix();
        int min = 255;
        int max = 0;
        for (byte b : luminances) {
            min = Math.min(min, b & 0xFF);
            max = Math.max(max, b & 0xFF);
        }
        if (max - min < 24) {
            throw PreallocatedException.getInstance();
        }
        int threshold = (min + max) / 2;
        BitMatrix matrix = new BitMatrix(width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((luminances[y * width + x] & 0xFF) < threshold) {
                    matrix.set(x, y);
                }
            }
        }
        return matrix;
    }

    public boolean isRotateSupported() {
        try {
            source.rotateCounterClockwise();
            return true;
        } catch (UnsupportedOperationException e) {
            return false;
        }
    }

    public BinaryBitmap rotateCounterClockwise() {
        return new BinaryBitmap(source.rotateCounterClockwise());
    }
}
