package app.core;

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
