package app.core;

/**
 * A QR code's format information: error correction level and data mask, read from one of its two
 * 15-bit copies (BCH(15,5) coded and masked with 0x5412); up to three bad bits are mended.
 */
public final class FormatInfo {
    public final ErrorCorrectionLevel errorCorrectionLevel;
    public final int dataMask;

    public FormatInfo(int formatInfo) {
        this.errorCorrectionLevel = ErrorCorrectionLevel.forBits((formatInfo >> 3) & 3);
        this.dataMask = formatInfo & 7;
    }

    /** The 15 bits that carry the five data bits. */
    public static int encode(int data) {
        int bits = data << 10;
        for (int i = 14; i >= 10; i--) {
            if ((bits & (1 << i)) != 0) {
                bits ^= 0x537 << (i - 10);
            }
        }
        return ((data << 10) | bits) ^ 0x5412;
    }

    /** The format information closest to either copy, or null when both are more than 3 bits off. */
    public static FormatInfo decode(int maskedFormatInfo1, int maskedFormatInfo2) {
        int best = -1;
        int bestDistance = Integer.MAX_VALUE;
        for (int data = 0; data < 32; data++) {
            int code = encode(data);
            int distance = Math.min(Integer.bitCount(code ^ maskedFormatInfo1),
                    Integer.bitCount(code ^ maskedFormatInfo2));
            if (distance < bestDistance) {
                best = data;
                bestDistance = distance;
            }
        }
        return bestDistance <= 3 ? new FormatInfo(best) : null;
    }

    public ErrorCorrectionLevel getErrorCorrectionLevel() {
        return errorCorrectionLevel;
    }

    public int getDataMask() {
        return dataMask;
    }
}
