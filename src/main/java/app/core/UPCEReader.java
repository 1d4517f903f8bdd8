package app.core;

import com.google.zxing.BarcodeFormat;

/**
 * Reads a UPC-E row: six digits whose L/G parities give the number system (0 or 1) and the check
 * digit, then the six-module end guard. The check digit is that of the code expanded to UPC-A.
 */
public final class UPCEReader extends UPCEANReader {
    /** End guard: space, bar, space, bar, space, bar. */
    public static final int[] MIDDLE_END_PATTERN = {1, 1, 1, 1, 1, 1};
    /** By number system and check digit, the parity mask of the six digits (bit 5 the first, 1 for G). */
    public static final int[][] NUMSYS_AND_CHECK_DIGIT_PATTERNS = {
        {0x38, 0x34, 0x32, 0x31, 0x2C, 0x26, 0x23, 0x2A, 0x29, 0x25},
        {0x07, 0x0B, 0x0D, 0x0E, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A}
    };
    public final int[] counters = new int[4];

    @Override
    public BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.UPC_E;
    }

    @Override
    public int decodeMiddle(BitRow row, int[] startRange, StringBuilder result) throws PreallocatedException {
        int offset = startRange[1];
        int parities = 0;
        for (int d = 0; d < 6 && offset < row.getSize(); d++) {
            int bestMatch = decodeDigit(row, counters, offset, LEFT_AND_G_PATTERNS);
            result.append((char) ('0' + bestMatch % 10));
            for (int counter : counters) {
                offset += counter;
            }
            if (bestMatch >= 10) {
                parities |= 1 << (5 - d);
            }
        }
        for (int numSys = 0; numSys <= 1; numSys++) {
            for (int check = 0; check < 10; check++) {
                if (parities == NUMSYS_AND_CHECK_DIGIT_PATTERNS[numSys][check]) {
                    result.insert(0, (char) ('0' + numSys)).append((char) ('0' + check));
                    return offset;
                }
            }
        }
        throw PreallocatedException.getInstance();
    }

    @Override
    public int[] decodeEnd(BitRow row, int endStart) throws PreallocatedException {
        return findGuardPattern(row, endStart, true, MIDDLE_END_PATTERN);
    }

    @Override
    public boolean checkDigits(String text) throws FormatException {
        return checkChecksum(convertUPCEtoUPCA(text));
    }

    /** The twelve UPC-A digits that an eight-digit UPC-E code stands for. */
    public static String convertUPCEtoUPCA(String upce) {
        String digits = upce.substring(1, 7);
        char last = digits.charAt(5);
        StringBuilder result = new StringBuilder(12).append(upce.charAt(0));
        if (last <= '2') {
            result.append(digits, 0, 2).append(last).append("0000").append(digits, 2, 5);
        } else if (last == '3') {
            result.append(digits, 0, 3).append("00000").append(digits, 3, 5);
        } else if (last == '4') {
            result.append(digits, 0, 4).append("00000").append(digits.charAt(4));
        } else {
            result.append(digits, 0, 5).append("0000").append(last);
        }
        return result.append(upce.charAt(7)).toString();
    }
}
