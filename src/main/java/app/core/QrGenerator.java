package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a text as a QR picture (the project's MultiFormatWriter), with an icon in its middle when
 * one is given; the high error correction level keeps the code readable under the icon. For a
 * screen that takes a transfer from a QR code, start() opens the QR reader (QrScanScreen2) over it.
 */
public class QrGenerator {
    public FormScreen screen;
    /** The modules' colour, and the frame drawn round the icon. */
    public int darkColor = Color.BLACK;
    public int frameColor = Color.BLACK;

    public QrGenerator(FormScreen screen) {
        this.screen = screen;
    }

    public void start() {
        QrScanScreen2 reader = new QrScanScreen2(screen);
        reader.beginForm(2);
        reader.openFormActivity();
    }

    public void setColors(BoxedInt dark, BoxedInt frame) {
        darkColor = dark.getValue2();
        frameColor = frame.getValue2();
    }

    /**
     * The QR picture of data, three quarters of the screen's width wide; a non-zero iconId puts
     * that drawable in the middle, 1/ratio of the picture's width.
     */
    public BitmapWrapper generate(String data, int iconId, int ratio) {
        int size = screen.getWidth() * 3 / 4;
        Map hints = new HashMap();
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 2);
        BitMatrix matrix = new MultiFormatWriter().encode(data, BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? darkColor : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
                .copy(Bitmap.Config.ARGB_8888, true);
        if (iconId != 0 && ratio > 0) {
            Bitmap icon = BitmapWrapper.loadBitmap(iconId);
            if (icon != null) {
                int side = width / ratio;
                int left = (width - side) / 2;
                int top = (height - side) / 2;
                Canvas canvas = new Canvas(bitmap);
                android.graphics.Paint paint = new android.graphics.Paint();
                paint.setColor(frameColor);
                int border = Math.max(1, side / 10);
                canvas.drawRect(left - border, top - border, left + side + border, top + side + border, paint);
                canvas.drawBitmap(icon, null, new Rect(left, top, left + side, top + side), null);
            }
        }
        return BitmapWrapper.fromBitmap(bitmap);
    }
}
