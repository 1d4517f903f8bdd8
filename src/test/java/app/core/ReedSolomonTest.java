package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The app's encoder adds check symbols that the app's QR decoder uses to mend damage up to half
 * their number, and that make it refuse more.
 */
public class ReedSolomonTest {
    static final int ECC = 10;

    static int[] encoded() {
        int[] block = new int[26];
        for (int i = 0; i < 16; i++) {
            block[i] = (i * 37 + 11) & 0xFF;
        }
        new ReedSolomonEncoder(GaloisField.QR_CODE_FIELD).encode(block, ECC);
        return block;
    }

    static byte[] bytes(int[] block) {
        byte[] b = new byte[block.length];
        for (int i = 0; i < block.length; i++) {
            b[i] = (byte) block[i];
        }
        return b;
    }

    @Test
    public void damageIsCorrectedUpToTheLimitAndRefusedPastIt() throws Exception {
        byte[] good = bytes(encoded());
        ReedSolomonDecoder decoder = new ReedSolomonDecoder();

        byte[] damaged = good.clone();
        for (int i = 0; i < ECC / 2; i++) {
            damaged[i * 5] ^= 0x5A;
        }
        decoder.decodeBlock(damaged, 16);
        assertArrayEquals(java.util.Arrays.copyOf(good, 16), java.util.Arrays.copyOf(damaged, 16));

        byte[] tooDamaged = good.clone();
        for (int i = 0; i <= ECC / 2; i++) {
            tooDamaged[i * 4] ^= 0xA5;
        }
        try {
            decoder.decodeBlock(tooDamaged, 16);
            fail("past the limit the block is refused");
        } catch (ChecksumException expected) {
            // refused
        }
    }

    @Test
    public void encodeRefusesABufferWithoutCheckOrDataSymbols() {
        ReedSolomonEncoder encoder = new ReedSolomonEncoder(GaloisField.QR_CODE_FIELD);
        try {
            encoder.encode(new int[4], 0);
            fail();
        } catch (IllegalArgumentException expected) {
            // no check symbols
        }
        try {
            encoder.encode(new int[4], 4);
            fail();
        } catch (IllegalArgumentException expected) {
            // no data
        }
    }
}
