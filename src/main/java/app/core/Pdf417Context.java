package app.core;

import com.google.zxing.WriterException;
import com.google.zxing.pdf417.encoder.BarcodeMatrix;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.PDF417;
import java.nio.charset.Charset;

/**
 * The PDF417 symbol encoder Pdf417Writer drives: zxing core's PDF417 encoder, with a text that
 * can't be encoded thrown as IllegalArgumentException.
 */
public final class Pdf417Context {
    public final PDF417 encoder = new PDF417();

    public void setCompact(boolean compact) {
        encoder.setCompact(compact);
    }

    public void setCompaction(Compaction compaction) {
        encoder.setCompaction(compaction);
    }

    public void setDimensions(int maxCols, int minCols, int maxRows, int minRows) {
        encoder.setDimensions(maxCols, minCols, maxRows, minRows);
    }

    public void setEncoding(Charset encoding) {
        encoder.setEncoding(encoding);
    }

    public void generateBarcodeLogic(String contents, int errorCorrectionLevel) {
        try {
            encoder.generateBarcodeLogic(contents, errorCorrectionLevel);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public BarcodeMatrix getBarcodeMatrix() {
        return encoder.getBarcodeMatrix();
    }
}
