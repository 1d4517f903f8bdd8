package app.core;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The one-dimensional reader MultiFormatReader uses: tries on each row the app's row readers for
 * the formats the hints ask for, or all of them when the hints name none.
 */
public final class MultiFormatOneDReader extends BarcodeReader2 {
    public final BarcodeReader2[] readers;

    public MultiFormatOneDReader(Map hints) {
        Collection formats = hints == null ? null : (Collection) hints.get(DecodeHintType.POSSIBLE_FORMATS);
        List<BarcodeReader2> list = new ArrayList<>();
        if (formats != null) {
            if (formats.contains(BarcodeFormat.EAN_13) || formats.contains(BarcodeFormat.UPC_A)
                    || formats.contains(BarcodeFormat.EAN_8) || formats.contains(BarcodeFormat.UPC_E)) {
                list.add(new MultiFormatUpcEanReader(hints));
            }
            if (formats.contains(BarcodeFormat.CODE_93)) {
                list.add(new Code93Reader());
            }
            if (formats.contains(BarcodeFormat.CODABAR)) {
                list.add(new CodabarReader());
            }
        }
        if (list.isEmpty()) {
            list.add(new MultiFormatUpcEanReader(hints));
            list.add(new Code93Reader());
            list.add(new CodabarReader());
        }
        readers = list.toArray(new BarcodeReader2[0]);
    }

    @Override
    public ScanResult decodeRow(int rowNumber, BitRow row, Map hints) throws PreallocatedException {
        for (BarcodeReader2 reader : readers) {
            try {
                return reader.decodeRow(rowNumber, row, hints);
            } catch (NoStackTraceException e) {
                // try the next reader
            }
        }
        throw PreallocatedException.getInstance();
    }

    @Override
    public void reset() {
        for (BarcodeReader2 reader : readers) {
            reader.reset();
        }
    }
}
