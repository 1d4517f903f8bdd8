package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.common.BitMatrix;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import org.junit.Test;

/** 2D codes drawn by MultiFormatWriter are read by the app's readers. */
public class MatrixCodeReaderTest {
    @Test
    public void qrPictureIsReadAsQrScanScreen2ReadsItLightOnDarkAfterTheInvertedPass() throws Exception {
        BitMatrix code = new MultiFormatWriter().encode("00020101021126570011ID", BarcodeFormat.QR_CODE, 200, 200, null);
        BinaryBitmap picture = LinearBarcodeTest.picture(code);
        MultiFormatReader reader = new MultiFormatReader();
        ScanResult r = reader.decodeWithState(picture);
        reader.reset();
        assertEquals("00020101021126570011ID", r.getText());
        assertEquals(BarcodeFormat.QR_CODE, r.getBarcodeFormat());

        code.flip();
        BinaryBitmap lightOnDark = LinearBarcodeTest.picture(code);
        try {
            reader.decodeWithState(lightOnDark);
            fail("a light code on a dark ground is found only in the inverted picture");
        } catch (PreallocatedException expected) {
            reader.reset();
        }
        BinaryBitmap inverted = new BinaryBitmap(lightOnDark.source.invert());
        assertEquals("00020101021126570011ID", reader.decodeWithState(inverted).getText());
    }

    @Test
    public void pdf417IsReadWhenAskedFor() throws Exception {
        BitMatrix code = new Pdf417Writer().create("Rek 1234567890 Rp 150.000", BarcodeFormat.PDF_417, 400, 150, null);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.PDF_417));
        ScanResult r = new MultiFormatReader().resolve(LinearBarcodeTest.picture(code), hints);
        assertEquals("Rek 1234567890 Rp 150.000", r.getText());
        assertEquals(BarcodeFormat.PDF_417, r.getBarcodeFormat());
    }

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
