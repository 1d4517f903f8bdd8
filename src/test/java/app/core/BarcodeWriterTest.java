package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.PDF417Reader;
import com.google.zxing.qrcode.QRCodeReader;
import java.util.EnumMap;
import java.util.Map;
import org.junit.Test;

/** The app's writers draw codes that read back; 2D codes are checked with zxing core's readers. */
public class BarcodeWriterTest {
    static com.google.zxing.BinaryBitmap library(BitMatrix m) {
        int[] px = new int[m.getWidth() * m.getHeight()];
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                px[y * m.getWidth() + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(m.getWidth(), m.getHeight(), px)));
    }

    @Test
    public void multiFormatWriterDrawsEachFormatWithItsWriter() throws Exception {
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix qr = writer.encode("QRIS 00020101", BarcodeFormat.QR_CODE, 200, 200, null);
        assertEquals("QRIS 00020101", new QRCodeReader().decode(library(qr)).getText());
        BitMatrix c93 = writer.encode("PAY-42", BarcodeFormat.CODE_93, 300, 30, null);
        assertEquals("PAY-42", new Code93Reader()
                .resolve(LinearBarcodeTest.picture(c93), null).getText());
        BitMatrix codabar = writer.encode("123-456", BarcodeFormat.CODABAR, 300, 30, null);
        assertEquals("123-456", new CodabarReader()
                .resolve(LinearBarcodeTest.picture(codabar), null).getText());
        try {
            writer.encode("x", BarcodeFormat.MAXICODE, 10, 10, null);
            throw new AssertionError("MaxiCode has no writer");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("MAXICODE"));
        }
    }

    @Test
    public void pdf417WriterDrawsACodeThatReadsBackAndTurnsItForATallBox() throws Exception {
        Pdf417Writer writer = new Pdf417Writer();
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, "5");
        BitMatrix wide = writer.create("Rek 1234567890 Rp 150.000", BarcodeFormat.PDF_417, 600, 200, hints);
        Result r = new PDF417Reader().decode(library(wide));
        assertEquals("Rek 1234567890 Rp 150.000", r.getText());
        assertTrue(wide.getWidth() > wide.getHeight());
        BitMatrix tall = writer.create("Rek 1234567890 Rp 150.000", BarcodeFormat.PDF_417, 200, 600, hints);
        assertTrue(tall.getHeight() > tall.getWidth());
        // The row and column limits of a dimensions hint are kept.
        hints.put(EncodeHintType.PDF417_DIMENSIONS, new com.google.zxing.pdf417.encoder.Dimensions(2, 3, 10, 30));
        BitMatrix limited = writer.create("Rek 1234567890 Rp 150.000", BarcodeFormat.PDF_417, 600, 200, hints);
        assertEquals("Rek 1234567890 Rp 150.000", new PDF417Reader().decode(library(limited)).getText());
    }
}
