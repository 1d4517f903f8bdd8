package app.core;

import java.util.List;

/** What a 2D decoder read from a code's modules. */
public final class DecodeResult {
    public final byte[] rawBytes;
    public final String text;
    public final List<byte[]> byteSegments;
    public final String ecLevel;
    /** How many bits the code held; eight a raw byte unless the decoder says otherwise. */
    public final int numBits;
    /** What the decoder adds, such as the ResultPointSwapper of a mirrored QR code. */
    public Object extra;

    public DecodeResult(byte[] rawBytes, String text, List<byte[]> byteSegments, String ecLevel) {
        this(rawBytes, text, byteSegments, ecLevel, rawBytes == null ? 0 : rawBytes.length * 8);
    }

    public DecodeResult(byte[] rawBytes, String text, List<byte[]> byteSegments, String ecLevel, int numBits) {
        this.rawBytes = rawBytes;
        this.text = text;
        this.byteSegments = byteSegments;
        this.ecLevel = ecLevel;
        this.numBits = numBits;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    public String getText() {
        return text;
    }

    public List<byte[]> getByteSegments() {
        return byteSegments;
    }

    public String getEcLevel() {
        return ecLevel;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public Object getExtra() {
        return extra;
    }

    public int getNumBits() {
        return numBits;
    }
}
