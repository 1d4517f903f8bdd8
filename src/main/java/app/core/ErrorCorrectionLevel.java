package app.core;

/** A QR code's error correction level and its two format bits (L 01, M 00, Q 11, H 10). */
public enum ErrorCorrectionLevel {
    L(1), M(0), Q(3), H(2);

    public final int bits;

    ErrorCorrectionLevel(int bits) {
        this.bits = bits;
    }

    public static ErrorCorrectionLevel forBits(int bits) {
        for (ErrorCorrectionLevel level : values()) {
            if (level.bits == bits) {
                return level;
            }
        }
        throw new IllegalArgumentException();
    }
}
