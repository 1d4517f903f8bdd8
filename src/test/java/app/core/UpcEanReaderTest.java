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

/** EAN-13, UPC-A, UPC-E and EAN-8 codes drawn by MultiFormatWriter are read by the app's UPC/EAN readers. */
public class UpcEanReaderTest {
    @Test
    public void ean13IsReadAndUpcAIsItsTwelveDigits() throws Exception {
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix ean = writer.encode("8991234567891", BarcodeFormat.EAN_13, 300, 40, null);
        ScanResult r = new MultiFormatReader().decodeWithState(LinearBarcodeTest.picture(ean));
        assertEquals("8991234567891", r.getText());
        assertEquals(BarcodeFormat.EAN_13, r.getBarcodeFormat());

        BitMatrix upc = writer.encode("036000291452", BarcodeFormat.UPC_A, 300, 40, null);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.UPC_A));
        ScanResult u = new MultiFormatReader().resolve(LinearBarcodeTest.picture(upc), hints);
        assertEquals("036000291452", u.getText());
        assertEquals(BarcodeFormat.UPC_A, u.getBarcodeFormat());
        try {
            new UpcAReaderWrapper().resolve(LinearBarcodeTest.picture(ean), null);
            fail("an EAN-13 code that doesn't start with 0 is no UPC-A");
        } catch (FormatException expected) {
            // refused
        }
    }

    @Test
    public void upcEAndEan8AreReadBack() throws Exception {
        MultiFormatWriter writer = new MultiFormatWriter();
        ScanResult e = new MultiFormatReader().decodeWithState(
                LinearBarcodeTest.picture(writer.encode("01234565", BarcodeFormat.UPC_E, 200, 40, null)));
        assertEquals("01234565", e.getText());
        assertEquals(BarcodeFormat.UPC_E, e.getBarcodeFormat());

        ScanResult eight = new MultiFormatReader().decodeWithState(
                LinearBarcodeTest.picture(writer.encode("96385074", BarcodeFormat.EAN_8, 200, 40, null)));
        assertEquals("96385074", eight.getText());
        assertEquals(BarcodeFormat.EAN_8, eight.getBarcodeFormat());
    }

    @Test
    public void aWrongCheckDigitIsRefused() throws Exception {
        // 8991234567891 with its check digit drawn as a 7 (an L digit, as the last six are R).
        BitMatrix ean = new MultiFormatWriter().encode("8991234567891", BarcodeFormat.EAN_13, 95 + 20, 10, null);
        BitRow row = LinearBarcodeTest.picture(ean).getBlackRow(5, null);
        int[] start = UPCEANReader.findStartGuardPattern(row);
        int unit = (start[1] - start[0]) / 3;
        int last = start[1] + (6 * 7 + 5 + 5 * 7) * unit;
        int[] seven = UPCEANReader.LEFT_PATTERNS[7];
        BitMatrix bad = new BitMatrix(ean.getWidth(), 10);
        for (int x = 0; x < ean.getWidth(); x++) {
            if (row.get(x)) {
                bad.setRegion(x, 0, 1, 10);
            }
        }
        // An R digit is the L pattern in the other colours: bar, space, bar, space.
        bad.setRegion(last, 0, 7 * unit, 10);
        for (int i = 0, x = last; i < 4; x += seven[i++] * unit) {
            for (int k = 0; i % 2 == 1 && k < seven[i] * unit; k++) {
                for (int y = 0; y < 10; y++) {
                    bad.unset(x + k, y);
                }
            }
        }
        try {
            new Ean13Reader().decodeRow(5, LinearBarcodeTest.picture(bad).getBlackRow(5, null), null);
            fail("a wrong check digit must be refused");
        } catch (ChecksumException expected) {
            // refused
        }
    }
}
