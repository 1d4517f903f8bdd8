/*
 * Holds one decoded barcode: its text, raw bytes and bit count, its format, the points where it
 * was found, optional metadata and a timestamp. The shorter constructors fill in the current time
 * and eight bits per raw byte. Metadata and result points can grow after creation; the other
 * fields are final.
 */
package app.core;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultMetadataType;

import java.util.EnumMap;
import java.util.Map;

public final class ScanResult {
    public final String text;
    public final byte[] rawBytes;
    public final int numBits;
    public PointF2[] resultPoints;
    public final BarcodeFormat barcodeFormat;
    public Map<ResultMetadataType, Object> metadata;
    public final long timestamp;

    public ScanResult(String text, byte[] rawBytes, PointF2[] resultPoints, BarcodeFormat barcodeFormat) {
        this(text, rawBytes, resultPoints, barcodeFormat, System.currentTimeMillis());
    }

    public ScanResult(String text, byte[] rawBytes, PointF2[] resultPoints, BarcodeFormat barcodeFormat, long timestamp) {
        // numBits is eight per raw byte, or 0 without bytes; 3 bytes give 24.
        this(text, rawBytes, rawBytes == null ? 0 : rawBytes.length * 8, resultPoints, barcodeFormat, timestamp);
    }

    public ScanResult(String text, byte[] rawBytes, int numBits, PointF2[] resultPoints, BarcodeFormat barcodeFormat, long timestamp) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.numBits = numBits;
        this.resultPoints = resultPoints;
        this.barcodeFormat = barcodeFormat;
        // Metadata starts absent, so getMetadata returns null until something is added.
        this.metadata = null;
        this.timestamp = timestamp;
    }

    /**
     * The EnumMap is created on first use, and its entries iterate in the enum's declared order.
     */
    public void putMetadataEntry(ResultMetadataType type, Object value) {
        if (this.metadata == null) {
            this.metadata = new EnumMap<>(ResultMetadataType.class);
        }
        this.metadata.put(type, value);
    }

    /**
     * A null map is ignored. When no map is held yet, the given map itself is kept, so later
     * entries are written into the caller's map.
     */
    public void putAllMetadata(Map<ResultMetadataType, Object> value) {
        if (value != null) {
            if (this.metadata == null) {
                this.metadata = value;
            } else {
                this.metadata.putAll(value);
            }
        }
    }

    /**
     * New points go after the existing ones in a new array, so 2 and 3 points give 5. With none
     * held, the given array is taken as is, even when null; a null or empty addition changes
     * nothing.
     */
    public void appendResultPoints(PointF2[] value) {
        PointF2[] source = this.resultPoints;
        if (source == null) {
            this.resultPoints = value;
        } else if (value != null && value.length > 0) {
            PointF2[] pointArr = new PointF2[(source.length + value.length)];
            System.arraycopy(source, 0, pointArr, 0, source.length);
            System.arraycopy(value, 0, pointArr, source.length, value.length);
            this.resultPoints = pointArr;
        }
    }

    public BarcodeFormat getBarcodeFormat() {
        return this.barcodeFormat;
    }

    public byte[] getRawBytes() {
        return this.rawBytes;
    }

    public Map<ResultMetadataType, Object> getMetadata() {
        return this.metadata;
    }

    public PointF2[] getResultPoints() {
        return this.resultPoints;
    }

    public String getText() {
        return this.text;
    }

    @Override
    public String toString() {
        return this.text;
    }
}
