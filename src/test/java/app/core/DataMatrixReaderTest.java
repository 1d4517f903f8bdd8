package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.common.BitMatrix;
import java.util.EnumMap;
import java.util.Map;
import org.junit.Test;

/** A Data Matrix drawn by MultiFormatWriter is read by DataMatrixReader. */
public class DataMatrixReaderTest {
    static BitMatrix withBorder(BitMatrix code, int border) {
        BitMatrix m = new BitMatrix(code.getWidth() + 2 * border, code.getHeight() + 2 * border);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    m.set(x + border, y + border);
                }
            }
        }
        return m;
    }

    @Test
    public void dataMatrixIsReadFoundOrPure() throws Exception {
        BitMatrix code = new MultiFormatWriter().encode("INV/2024/0042", BarcodeFormat.DATA_MATRIX, 160, 160, null);
        BinaryBitmap picture = LinearBarcodeTest.picture(withBorder(code, 20));
        ScanResult found = new DataMatrixReader().resolve(picture, null);
        assertEquals("INV/2024/0042", found.getText());
        assertEquals(BarcodeFormat.DATA_MATRIX, found.getBarcodeFormat());
        Map<DecodeHintType, Object> pure = new EnumMap<>(DecodeHintType.class);
        pure.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        assertEquals("INV/2024/0042", new DataMatrixReader().resolve(picture, pure).getText());
    }

    @Test
    public void aBlankPictureHasNoDataMatrix() throws Exception {
        BitMatrix blank = new BitMatrix(60, 60);
        blank.setRegion(0, 0, 1, 1);
        try {
            new DataMatrixReader().resolve(LinearBarcodeTest.picture(blank), null);
            fail();
        } catch (PreallocatedException expected) {
            // nothing found
        }
    }
}
