/*
 * Keeps a reference to the caller's greyscale buffer plus the crop origin. It serves the crop
 * whole through b() or one row at a time through c(). When mirroring is requested, the buffer
 * itself is rewritten during construction.
 */
package app.core;

/**
 * Luminance data for a rectangular crop of a larger greyscale buffer, optionally mirrored horizontally.
 */
public final class CroppedLuminanceSource extends Em {

    public final byte[] data;
    public final int dataWidth;
    public final int dataHeight;
    public final int left;
    public final int top;

    /**
     * Throws when the crop runs past the right or bottom of the data, e.g. dataWidth 100 with left
     * 90 and width 20.
     */
    public CroppedLuminanceSource(byte[] data, int dataWidth, int dataHeight, int left, int top, int width, int height, boolean mirror) {
        super(width, height);
        if (left + width > dataWidth || top + height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
        this.data = data;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
        if (mirror) {
            mirrorRows(width, height);
        }
    }

    /**
     * @return crop pixel matrix
     */
    @Override
    public byte[] b() {
        int width = d();
        int height = a();
        int stride = this.dataWidth;
        // Only when d() and a() match the full data size is the backing array handed back itself,
        // without a copy.
        if (width == stride && height == this.dataHeight) {
            return this.data;
        }
        int size = width * height;
        byte[] matrix = new byte[size];
        int offset = (this.top * stride) + this.left;
        // With equal strides the crop rows are contiguous, so one copy from top * stride + left
        // covers them all.
        if (stride == width) {
            System.arraycopy(this.data, offset, matrix, 0, size);
            return matrix;
        }
        for (int row = 0; row < height; row++) {
            System.arraycopy(this.data, offset, matrix, row * width, width);
            offset += this.dataWidth;
        }
        return matrix;
    }

    @Override
    public byte[] c(int row, byte[] buffer) {
        if (row < 0 || row >= a()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + row);
        }
        int width = d();
        if (buffer == null || buffer.length < width) {
            buffer = new byte[width];
        }
        // Example: with dataWidth 100, left 10, top 5 and row 2, the copy starts at index 710.
        System.arraycopy(this.data, ((row + this.top) * this.dataWidth) + this.left, buffer, 0, width);
        return buffer;
    }

    /**
     * Reverses each crop row in place in the shared array, so the caller's buffer changes too. For
     * width 5, pixels 0 and 4 and pixels 1 and 3 swap, and the middle pixel stays.
     */
    public final void mirrorRows(int width, int height) {
        byte[] pixels = this.data;
        int rowStart = (this.top * this.dataWidth) + this.left;
        for (int row = 0; row < height; row++) {
            int half = width / 2;
            int rowEnd = rowStart + width - 1;
            for (int x = rowStart; x < rowStart + half; x++) {
                byte b = pixels[x];
                int mirrored = rowStart + (rowEnd - x);
                pixels[x] = pixels[mirrored];
                pixels[mirrored] = b;
            }
            rowStart += this.dataWidth;
        }
    }
}
