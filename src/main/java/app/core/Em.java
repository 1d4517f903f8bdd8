package app.core;

/**
 * The LuminanceSource as CroppedLuminanceSource names its members: a() is the height, d() the
 * width, b() the whole matrix and c() one row.
 */
public abstract class Em extends LuminanceSource {
    public Em(int width, int height) {
        super(width, height);
    }

    public final int a() {
        return height;
    }

    public final int d() {
        return width;
    }

    public abstract byte[] b();

    public abstract byte[] c(int y, byte[] row);

    @Override
    public byte[] getMatrix() {
        return b();
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        return c(y, row);
    }
}
