/*
 * Luminance source that shows another source with every pixel inverted. Rows and the full matrix
 * are read from the delegate and each byte is mapped to 255 minus its value. Inverting again
 * returns the wrapped source, and rotation wraps the rotated delegate so the inversion is kept.
 */
package app.core;

public final class InvertedImage extends LuminanceSource {
    public final LuminanceSource delegate;

    public InvertedImage(LuminanceSource delegate)
    {
        super(delegate.getWidth(), delegate.getHeight());
        this.delegate = delegate;
    }

    @Override
    public byte[] getRow(int y, byte[] row)
    {
        // The array the delegate returns is inverted in place and returned, so callers get that
        // same buffer back.
        row = delegate.getRow(y, row);

        int width = getWidth();

        for (int i = 0; i < width; i++)
            row[i] = (byte) (255 - (row[i] & 0xFF));

        return row;
    }

    @Override
    public byte[] getMatrix()
    {
        byte[] matrix = delegate.getMatrix();
        int length = getWidth() * getHeight();
        // Unlike getRow, the matrix is written to a new array of width × height bytes.
        byte[] invertedMatrix = new byte[length];

        for (int i = 0; i < length; i++)
            invertedMatrix[i] = (byte) (255 - (matrix[i] & 0xFF));

        return invertedMatrix;
    }

    @Override
    public boolean isCropSupported()
    {
        return delegate.isCropSupported();
    }

    @Override
    public LuminanceSource invert()
    {
        return delegate;
    }

    @Override
    public LuminanceSource rotateCounterClockwise()
    {
        return new InvertedImage(delegate.rotateCounterClockwise());
    }
}
