package app.core;

/**
 * A picture's ARGB pixels as grey levels (0 black to 255 white): (R + 2G + B) / 4 of each pixel.
 */
public final class PixelSource extends LuminanceSource {
    public final byte[] luminances;

    public PixelSource(int width, int height, int[] pixels) {
        super(width, height);
        luminances = new byte[width * height];
        for (int i = 0; i < luminances.length; i++) {
            int pixel = pixels[i];
            int r = (pixel >> 16) & 0xFF;
            int g = (pixel >> 8) & 0xFF;
            int b = pixel & 0xFF;
            luminances[i] = (byte) ((r + 2 * g + b) / 4);
        }
    }

    @Override
    public byte[] getMatrix() {
        return luminances;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }
}
