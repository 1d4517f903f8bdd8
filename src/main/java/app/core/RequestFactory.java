package app.core;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

import java.util.Map;


/**
 * Creates a {@code BitMatrix} from a content string, a {@code BarcodeFormat}, a width, a height and a hint map.
 */
public interface RequestFactory {

    /**
     * Hints is a raw Map, and implementations decide which keys they read.
     */
    BitMatrix create(String content, BarcodeFormat format, int width, int height, Map hints);
}
