package app.core;

import com.google.zxing.BarcodeFormat;

/** Reads the eight digits of an EAN-8 row: four L digits, the middle guard, four right digits. */
public final class EAN8Reader extends UPCEANReader {
    public final int[] counters = new int[4];

    @Override
    public BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.EAN_8;
    }

    @Override
    public int decodeMiddle(BitRow row, int[] startRange, StringBuilder result) throws PreallocatedException {
        int offset = startRange[1];
        for (int d = 0; d < 4 && offset < row.getSize(); d++) {
            result.append((char) ('0' + decodeDigit(row, counters, offset, LEFT_PATTERNS)));
            for (int counter : counters) {
                offset += counter;
            }
        }
        offset = findGuardPattern(row, offset, true, MIDDLE_PATTERN)[1];
        for (int d = 0; d < 4 && offset < row.getSize(); d++) {
            result.append((char) ('0' + decodeDigit(row, counters, offset, LEFT_PATTERNS)));
            for (int counter : counters) {
                offset += counter;
            }
        }
        return offset;
    }
}
