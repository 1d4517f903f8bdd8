package app.core;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;
import java.lang.reflect.Field;
import java.util.EnumMap;
import java.util.Map;
import org.junit.Test;

/** A MaxiCode drawn by the test (mode 4, code set A, no finder) and read by the app's MaxiCodeReader. */
public class MaxiCodeReaderTest {
    static final int K = 6;

    /** Where each codeword bit lies in the 30 x 33 grid: zxing core's table, read by reflection. */
    static int[][] bitNumbers() throws Exception {
        Field f = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser")
                .getDeclaredField("BITNR");
        f.setAccessible(true);
        return (int[][]) f.get(null);
    }

    /** 144 codewords: mode 4, the text in code set A padded, and the Reed-Solomon check words. */
    static int[] codewords(String text) {
        int[] data = new int[94];
        data[0] = 4;
        for (int i = 1; i < 94; i++) {
            data[i] = i <= text.length() ? text.charAt(i - 1) - 'A' + 1 : 33;
        }
        ReedSolomonEncoder rs = new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64);
        int[] cw = new int[144];
        int[] primary = new int[20];
        System.arraycopy(data, 0, primary, 0, 10);
        rs.encode(primary, 10);
        System.arraycopy(primary, 0, cw, 0, 20);
        for (int half = 0; half < 2; half++) {
            int[] block = new int[62];
            for (int i = 0; i < 42; i++) {
                block[i] = data[10 + 2 * i + half];
            }
            rs.encode(block, 20);
            for (int i = 0; i < 62; i++) {
                cw[20 + 2 * i + half] = block[i];
            }
        }
        return cw;
    }

    /**
     * The picture of the data modules (the reader needs no bull's eye in a pure picture): even rows'
     * modules K wide from the left, odd rows' half a module further on. For this text the outer
     * rows and columns hold black modules, so the code's box is the whole grid.
     */
    static BitMatrix draw(int[] cw, int[][] bitnr) {
        int margin = 10;
        BitMatrix px = new BitMatrix(30 * K + 2 * margin, 33 * K + 2 * margin);
        for (int y = 0; y < 33; y++) {
            for (int x = 0; x < 30; x++) {
                int bit = bitnr[y][x];
                if (bit >= 0 && (cw[bit / 6] & 1 << (5 - bit % 6)) != 0) {
                    px.setRegion(margin + x * K + (y & 1) * K / 2, margin + y * K, K, K);
                }
            }
        }
        return px;
    }

    @Test
    public void pureMaxiCodeIsRead() throws Exception {
        int[][] bitnr = bitNumbers();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        String text = "MAXICODE";
        BitMatrix px = draw(codewords(text), bitnr);
        ScanResult r = new MaxiCodeReader().resolve(LinearBarcodeTest.picture(px), hints);
        assertEquals(text, r.getText());
        assertEquals(BarcodeFormat.MAXICODE, r.getBarcodeFormat());
    }
}
