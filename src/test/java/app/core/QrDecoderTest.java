package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import java.util.EnumMap;
import java.util.Map;
import org.junit.Test;

/** The app's own QR decoder reads the modules of a code as drawn, mirrored or damaged. */
public class QrDecoderTest {
    static final String TEXT = "00020101021126570011ID.CO.QRIS.WWW0118936000140000000000215"
            + "ID10200000000000303UMI51440014ID.CO.QRIS.WWW0215ID10200000000000303UMI5204541153033605802ID"
            + "5914TOKO SEMBAKO 16007JAKARTA61051234062070703A016304ABCD";

    static BitGrid modules(String text, String ecLevel) throws Exception {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 0);
        hints.put(EncodeHintType.ERROR_CORRECTION, ecLevel);
        BitMatrix code = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0, hints);
        return new BitGrid(code);
    }

    @Test
    public void qrModulesAreReadAsDrawnAndMirrored() throws Exception {
        BitGrid grid = modules(TEXT, "M");
        assertEquals("a version with version information", true, grid.getDimension() > 41);
        DecodeResult r = new ReedSolomonDecoder().decode(grid, null);
        assertEquals(TEXT, r.getText());
        assertEquals("M", r.getEcLevel());

        BitGrid mirrored = modules(TEXT, "M");
        for (int y = 0; y < mirrored.getDimension(); y++) {
            for (int x = y + 1; x < mirrored.getDimension(); x++) {
                if (mirrored.get(x, y) != mirrored.get(y, x)) {
                    mirrored.flip(x, y);
                    mirrored.flip(y, x);
                }
            }
        }
        DecodeResult back = new ReedSolomonDecoder().decode(mirrored, null);
        assertEquals(TEXT, back.getText());
        assertNotNull("a mirrored code swaps its corner points", back.getExtra());
    }

    @Test
    public void damagedModulesAreMendedUpToTheLimitAndRefusedPastIt() throws Exception {
        // Version 1-L: one block of 19 data and 7 check codewords, 3 of them can be mended.
        // Columns 20 and 19 hold the first three codewords, four rows each from the bottom up;
        // columns 18 and 17 the next ones from row 9 down.
        BitGrid mended = modules("BAYAR 150000", "L");
        assertEquals(21, mended.getDimension());
        for (int row = 20; row >= 12; row -= 4) {
            mended.flip(20, row);
        }
        assertEquals("BAYAR 150000", new ReedSolomonDecoder().decode(mended, null).getText());

        BitGrid broken = modules("BAYAR 150000", "L");
        for (int row = 20; row >= 12; row -= 4) {
            broken.flip(20, row);
        }
        broken.flip(18, 9);
        try {
            new ReedSolomonDecoder().decode(broken, null);
            fail("past the limit the code is refused");
        } catch (ChecksumException | FormatException expected) {
            // refused
        }
    }
}
