package app.core;

/** One row of a PDF417 symbol's modules, as BufferRing holds them: one byte a module. */
public final class ByteBlock {
    public final byte[] row;

    public ByteBlock(int width) {
        row = new byte[width];
    }

    /** The row with each module repeated scale times. */
    public byte[] getScaledRow(int scale) {
        byte[] output = new byte[row.length * scale];
        for (int i = 0; i < output.length; i++) {
            output[i] = row[i / scale];
        }
        return output;
    }
}
