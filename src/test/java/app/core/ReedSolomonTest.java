package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonException;
import org.junit.Test;

/**
 * The app's encoder adds check symbols that a standard QR-field decoder (zxing core's) uses to
 * mend damage up to half their number, and that make it refuse more.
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

    @Test
    public void damageIsCorrectedUpToTheLimitAndRefusedPastIt() throws Exception {
        int[] good = encoded();
        assertFalse(java.util.Arrays.equals(good, new int[26]));
        com.google.zxing.common.reedsolomon.ReedSolomonDecoder decoder =
                new com.google.zxing.common.reedsolomon.ReedSolomonDecoder(GenericGF.QR_CODE_FIELD_256);

        int[] damaged = good.clone();
        for (int i = 0; i < ECC / 2; i++) {
            damaged[i * 5] ^= 0x5A;
        }
        decoder.decode(damaged, ECC);
        assertArrayEquals(good, damaged);

        int[] tooDamaged = good.clone();
        for (int i = 0; i <= ECC / 2; i++) {
            tooDamaged[i * 4] ^= 0xA5;
        }
        try {
            decoder.decode(tooDamaged, ECC);
            assertFalse("past the limit no valid block may come back", java.util.Arrays.equals(good, tooDamaged));
        } catch (ReedSolomonException expected) {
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
