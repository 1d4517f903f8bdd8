package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.zxing.oned.rss.DataCharacter;
import java.util.Arrays;
import org.junit.Test;

/** The data bits of RSS Expanded codes turned into their text by the app's field decoders. */
public class RssExpandedFieldsTest {
    /** A bit row holding the given numbers, each in the given count of bits, first bit highest. */
    static BitRow bits(int... valuesAndSizes) {
        int size = 0;
        for (int i = 1; i < valuesAndSizes.length; i += 2) {
            size += valuesAndSizes[i];
        }
        BitRow row = new BitRow(size);
        int pos = 0;
        for (int i = 0; i < valuesAndSizes.length; i += 2) {
            for (int b = valuesAndSizes[i + 1] - 1; b >= 0; b--, pos++) {
                if ((valuesAndSizes[i] >> b & 1) != 0) {
                    row.set(pos);
                }
            }
        }
        return row;
    }

    static DataCharacter chr(BitRow row, int index) {
        return new DataCharacter(new BitFieldReader(row).extractNumber(12 * index, 12), 0);
    }

    @Test
    public void pairsGiveGtinAndWeightInKilograms() throws Exception {
        // header, GTIN 9 001 234 567 890 in 10-bit groups, weight 1750 in 15 bits: 60 bits
        BitRow data = bits(4, 5, 1, 10, 234, 10, 567, 10, 890, 10, 1750, 15);
        // the first pair's left character is the check character, which carries no data
        BitRow row = BitMaskBuilder.buildBitMask(Arrays.asList(
                new CharacterPair(new DataCharacter(0, 0), chr(data, 0)),
                new CharacterPair(chr(data, 1), chr(data, 2)),
                new CharacterPair(chr(data, 3), chr(data, 4))));
        assertEquals("(01)90012345678908(3103)001750", new Ai3103Encoder(row).decode());
    }

    @Test
    public void weightWithDateAndWithoutAndWrongSizeRefused() throws Exception {
        // 20-bit weight 301750: AI 3103 and 001750; date 10-03-12 as 12 + 32 * (2 + 12 * 10)
        BitRow dated = bits(0, 8, 1, 10, 234, 10, 567, 10, 890, 10, 301750, 20, 3916, 16);
        assertEquals("(01)90012345678908(3103)001750(11)100312",
                new Gs1Encoder(dated, "310", "11").decode());
        BitRow undated = bits(0, 8, 1, 10, 234, 10, 567, 10, 890, 10, 1750, 20, 38400, 16);
        assertEquals("(01)90012345678908(3100)001750",
                new Gs1Encoder(undated, "310", "11").decode());
        try {
            new Ai3103Encoder(bits(0, 8, 1, 10)).decode();
        } catch (PreallocatedException e) {
            assertSame(PreallocatedException.getInstance(), e);
            return;
        }
        throw new AssertionError("a row of the wrong size was decoded");
    }
}
