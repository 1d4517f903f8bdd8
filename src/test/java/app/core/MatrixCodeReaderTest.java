package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import org.junit.Test;

/** 2D codes drawn by MultiFormatWriter are read by the app's readers. */
public class MatrixCodeReaderTest {
    @Test
    public void aztecIsRead() throws Exception {
        BitMatrix code = new MultiFormatWriter().encode("TRF 0042 Rp 75.000", BarcodeFormat.AZTEC, 150, 150, null);
        ScanResult r = new AztecReader().resolve(
                LinearBarcodeTest.picture(DataMatrixReaderTest.withBorder(code, 20)), null);
        assertEquals("TRF 0042 Rp 75.000", r.getText());
        assertEquals(BarcodeFormat.AZTEC, r.getBarcodeFormat());
    }

    @Test
    public void maxiCodeIsOnlyLookedForInAPurePicture() throws Exception {
        BitMatrix code = new MultiFormatWriter().encode("X", BarcodeFormat.DATA_MATRIX, 60, 60, null);
        try {
            new MaxiCodeReader().resolve(LinearBarcodeTest.picture(DataMatrixReaderTest.withBorder(code, 5)), null);
            fail("without PURE_BARCODE nothing is looked for");
        } catch (PreallocatedException expected) {
            // refused
        }
    }
}
