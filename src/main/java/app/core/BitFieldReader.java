package app.core;

/** Reads numbers out of an RSS Expanded code's data bits. */
public final class BitFieldReader {
    public final BitRow information;

    public BitFieldReader(BitRow information) {
        this.information = information;
    }

    /** The bits from pos on, count of them, as a number, the first bit highest. */
    public int extractNumber(int pos, int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            if (information.get(pos + i)) {
                value |= 1 << (count - i - 1);
            }
        }
        return value;
    }
}
