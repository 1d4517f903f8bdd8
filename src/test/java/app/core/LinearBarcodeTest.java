package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.common.BitMatrix;
import java.util.EnumMap;
import java.util.Map;
import org.junit.Test;

/** One-dimensional codes drawn by the app's writers and read back by its readers. */
public class LinearBarcodeTest {
    /** The matrix as a grey picture (black 0, white 255) read through the app's sources. */
    static BinaryBitmap picture(BitMatrix m) {
        int w = m.getWidth();
        int h = m.getHeight();
        byte[] px = new byte[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                px[y * w + x] = m.get(x, y) ? 0 : (byte) 255;
            }
        }
        return new BinaryBitmap(new CroppedLuminanceSource(px, w, h, 0, 0, w, h, false));
    }

    @Test
    public void code93WrittenIsReadBackWithFullAscii() throws Exception {
        // 'a' is written with the shift pair "dA", which the reader turns back into 'a'
        BitMatrix m = new Code93Writer().encode("dAB-12", BarcodeFormat.CODE_93, 300, 20, null);
        ScanResult r = new Code93Reader().resolve(picture(m), null);
        assertEquals("aB-12", r.getText());
        assertEquals(BarcodeFormat.CODE_93, r.getBarcodeFormat());
    }

    @Test
    public void codabarWrittenIsReadBackWithGuardsOnlyWhenAsked() throws Exception {
        BitMatrix m = new CodabarWriter().encode("A40156B", BarcodeFormat.CODABAR, 200, 20, null);
        assertEquals("40156", new CodabarReader().resolve(picture(m), null).getText());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.RETURN_CODABAR_START_END, Boolean.TRUE);
        assertEquals("A40156B", new CodabarReader().resolve(picture(m), hints).getText());
    }

    @Test
    public void code93WithAWrongCheckCharacterIsRefused() throws Exception {
        // Draw "AB" with its two check characters, then swap the first check for another letter.
        boolean[] good = new Code93Writer().encodeContent("AB");
        int check = 9 * 3;
        int other = Code93Reader.CHARACTER_ENCODINGS[(Code93Writer.computeChecksum("AB", 20) + 1) % 43];
        for (int i = 0; i < 9; i++) {
            good[check + i] = (other & (1 << (8 - i))) != 0;
        }
        BitMatrix m = new BitMatrix(good.length + 20, 10);
        for (int i = 0; i < good.length; i++) {
            if (good[i]) {
                m.setRegion(10 + i, 0, 1, 10);
            }
        }
        try {
            new Code93Reader().decodeRow(5, picture(m).getBlackRow(5, null), null);
            fail("a wrong check character must be refused");
        } catch (ChecksumException expected) {
            // refused
        }
    }
}
