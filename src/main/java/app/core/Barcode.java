package app.core;

import android.graphics.Point;

/**
 * A barcode found in a picture: its format (one bit of the detector's format mask), raw value,
 * value for display, kind of value, corner points and raw bytes.
 */
public class Barcode {
    public final int format;
    public final String value;
    public final String displayValue;
    public final int valueFormat;
    public final Point[] cornerPoints;
    public final byte[] rawBytes;

    public Barcode(int format, String value, String displayValue, int valueFormat, Point[] cornerPoints, byte[] rawBytes) {
        this.format = format;
        this.value = value;
        this.displayValue = displayValue;
        this.valueFormat = valueFormat;
        this.cornerPoints = cornerPoints;
        this.rawBytes = rawBytes;
    }
}
