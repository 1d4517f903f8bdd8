package app.core;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import java.util.Map;

/**
 * Base of the one-dimensional writers: a subclass turns the text into modules (true is a bar),
 * and this class draws them scaled to the width with a quiet zone on each side, as tall as asked.
 */
public abstract class BaseWriter implements Writer {
    /** Quiet zone on each side, in modules, unless the MARGIN hint gives another. */
    public static final int DEFAULT_MARGIN = 10;

    public abstract boolean[] encodeContent(String contents);

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Negative size is not allowed. Input: " + width + 'x' + height);
        }
        int margin = DEFAULT_MARGIN;
        if (hints != null && hints.containsKey(EncodeHintType.MARGIN)) {
            margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
        }
        boolean[] code = encodeContent(contents);
        int fullWidth = code.length + 2 * margin;
        int outputWidth = Math.max(width, fullWidth);
        int outputHeight = Math.max(1, height);
        int multiple = outputWidth / fullWidth;
        int left = (outputWidth - code.length * multiple) / 2;
        BitMatrix output = new BitMatrix(outputWidth, outputHeight);
        for (int i = 0; i < code.length; i++) {
            if (code[i]) {
                output.setRegion(left + i * multiple, 0, multiple, outputHeight);
            }
        }
        return output;
    }
}
