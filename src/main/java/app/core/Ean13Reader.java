/*
 * Reads the digits between the start and end guards of an EAN-13 row. Six left-half digits are
 * decoded with both pattern sets, and the mix of sets they used gives the leading digit, which is
 * prepended. The decoder then skips the middle guard and reads six more digits.
 */
package app.core;

import com.google.zxing.BarcodeFormat;

/**
 * Decodes the middle part of an EAN-13 barcode row.
 */
public final class Ean13Reader extends UPCEANReader {

    /**
     * Lookup from a 6-bit parity mask to the leading digit: the index of the matching entry is the
     * digit that prependDigit inserts.
     */
    public static final int[] patternTable = {0, 11, 13, 14, 19, 25, 28, 21, 22, 26};
    /**
     * Run-width scratch space shared by every decodeDigit call on this instance, so one reader
     * must not decode two rows at once.
     */
    public final int[] counters = new int[4];

    @Override
    public BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.EAN_13;
    }

    @Override
    public int decodeMiddle(BitRow row,
                         int[] startGuardRange,
                         StringBuilder resultString) throws PreallocatedException {

        // Clears run widths left over from an earlier row before any digit is decoded.
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.getSize();
        int startFirstChar = startGuardRange[1];
        int[] patternCache = new int[6];
        // The loop also stops when the position reaches the row end; any cache entries not filled
        // then stay 0.
        for (int d = 0; d < 6 && startFirstChar < end; d++) {
            int bestMatch = decodeDigit(
                    row, counters, startFirstChar, LEFT_AND_G_PATTERNS);
            // decodeDigit returns 10 or more when the second pattern set matched, so % 10 recovers
            // the plain digit.
            resultString.append((char) ('0' + bestMatch % 10));
            // Adding the four run widths moves the position to the start of the next digit.
            for (int counter : counters) {
                startFirstChar += counter;
            }
            patternCache[d] = bestMatch;
        }
        // The parity pattern of the first six digits encodes the leading digit
        int firstDigit = 0;
        for (int i = 0; i < 6; i++) {
            int pattern = patternCache[i];
            if (pattern >= 10) {
                // Shift binds looser than minus, so this sets bit 5-i. If digits 2, 4 and 5 used
                // the second set, the mask is 8+2+1 = 11, which is index 1 of patternTable, so '1'
                // is prepended.
                firstDigit |= 1 << 5 - i;
            }
        }
        prependDigit(resultString, firstDigit);

        int[] middleRange = findGuardPattern(row, startFirstChar, true, MIDDLE_PATTERN);
        int startSecondChar = middleRange[1];
        for (int d = 0; d < 6 && startSecondChar < end; d++) {
            int bestMatch = decodeDigit(
                    row, counters, startSecondChar, LEFT_PATTERNS);
            resultString.append((char) ('0' + bestMatch));
            for (int counter : counters) {
                startSecondChar += counter;
            }
        }

        // Returns the offset just past the last right-half digit, where the end guard search can
        // start.
        return startSecondChar;
    }

    public static void prependDigit(StringBuilder cache, int bestMatch) throws PreallocatedException {
        boolean found = false;
        for (int i = 0; i < 10; i++) {
            if (bestMatch == patternTable[i]) {
                bestMatch = i;
                found = true;
                break;
            }
        }
        // A mask that appears nowhere in the table raises the shared preallocated exception, so
        // the row is rejected.
        if (!found) {
            throw PreallocatedException.getInstance();
        }

        cache.insert(0, (char) ('0' + bestMatch));
    }
}
