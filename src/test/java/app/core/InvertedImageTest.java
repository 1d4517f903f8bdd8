package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class InvertedImageTest {
    /** A 2x2 grey image held in memory. */
    private static final class Grey extends LuminanceSource {
        final byte[] pixels = {0, 32, (byte) 200, (byte) 255};

        Grey() {
            super(2, 2);
        }

        @Override
        public byte[] getMatrix() {
            return pixels;
        }

        @Override
        public byte[] getRow(int y, byte[] row) {
            return new byte[] {pixels[2 * y], pixels[2 * y + 1]};
        }
    }

    @Test
    public void rowsAndMatrixAreInvertedAndInvertingAgainGivesTheSource() {
        Grey grey = new Grey();
        LuminanceSource inverted = grey.invert();
        assertArrayEquals(new byte[] {(byte) 255, (byte) 223}, inverted.getRow(0, null));
        assertArrayEquals(new byte[] {(byte) 255, (byte) 223, 55, 0}, inverted.getMatrix());
        assertArrayEquals(new byte[] {0, 32, (byte) 200, (byte) 255}, grey.pixels);
        assertSame(grey, inverted.invert());
    }
}
