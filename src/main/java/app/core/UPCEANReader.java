package app.core;

import com.google.zxing.BarcodeFormat;
import java.util.Map;

/**
 * Base of the UPC/EAN row readers: finds the start guard (with its quiet zone), lets the subclass
 * read the digits between the guards (decodeMiddle), then finds the end guard and checks the
 * last digit against the others.
 */
public abstract class UPCEANReader extends BarcodeReader2 {
    // Widths (in modules) that a digit's bars may differ by before the match is refused.
    public static final float MAX_AVG_VARIANCE = 0.48f;
    public static final float MAX_INDIVIDUAL_VARIANCE = 0.7f;

    /** Start and end guard: bar, space, bar. */
    public static final int[] START_END_PATTERN = {1, 1, 1};
    /** Middle guard: space, bar, space, bar, space. */
    public static final int[] MIDDLE_PATTERN = {1, 1, 1, 1, 1};
    /** The "L" (odd parity) digits 0 to 9 as widths of space, bar, space, bar. */
    public static final int[][] LEFT_PATTERNS = {
        {3, 2, 1, 1}, {2, 2, 2, 1}, {2, 1, 2, 2}, {1, 4, 1, 1}, {1, 1, 3, 2},
        {1, 2, 3, 1}, {1, 1, 1, 4}, {1, 3, 1, 2}, {1, 2, 1, 3}, {3, 1, 1, 2}
    };
    /** The L digits, then at 10 to 19 the "G" (even parity) digits: each L pattern reversed. */
    public static final int[][] LEFT_AND_G_PATTERNS = new int[20][];

    static {
        System.arraycopy(LEFT_PATTERNS, 0, LEFT_AND_G_PATTERNS, 0, 10);
        for (int i = 10; i < 20; i++) {
            int[] l = LEFT_PATTERNS[i - 10];
            int[] g = new int[l.length];
            for (int j = 0; j < l.length; j++) {
                g[j] = l[l.length - j - 1];
            }
            LEFT_AND_G_PATTERNS[i] = g;
        }
    }

    /** The format the reader reads. */
    public abstract BarcodeFormat getBarcodeFormat();

    /**
     * Reads the digits between the start guard (ending at startRange[1]) and the end guard into
     * result, and gives where the end guard may begin.
     */
    public abstract int decodeMiddle(BitRow row, int[] startRange, StringBuilder result) throws PreallocatedException;

    /** Finds a start guard with as much white before it as it is wide. */
    public static int[] findStartGuardPattern(BitRow row) throws PreallocatedException {
        int nextStart = 0;
        while (true) {
            int[] range = findGuardPattern(row, nextStart, false, START_END_PATTERN);
            int start = range[0];
            nextStart = range[1];
            int quietStart = start - (nextStart - start);
            if (quietStart >= 0 && isWhite(row, quietStart, start)) {
                return range;
            }
        }
    }

    static boolean isWhite(BitRow row, int from, int to) {
        for (int i = from; i < to; i++) {
            if (row.get(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ScanResult decodeRow(int rowNumber, BitRow row, Map hints)
            throws FormatException, PreallocatedException, ChecksumException {
        return decodeRowWithHints(rowNumber, row, findStartGuardPattern(row), hints);
    }

    /** Reads the row from the given start guard on. */
    public ScanResult decodeRowWithHints(int rowNumber, BitRow row, int[] startGuardRange, Map hints)
            throws FormatException, PreallocatedException, ChecksumException {
        StringBuilder result = new StringBuilder(20);
        int endStart = decodeMiddle(row, startGuardRange, result);
        int[] endRange = decodeEnd(row, endStart);
        // As much white after the end guard as it is wide.
        int quietEnd = endRange[1] + (endRange[1] - endRange[0]);
        if (quietEnd >= row.getSize() || !isWhite(row, endRange[1], quietEnd)) {
            throw PreallocatedException.getInstance();
        }
        String text = result.toString();
        if (text.length() < 8) {
            throw FormatException.instance();
        }
        if (!checkDigits(text)) {
            throw ChecksumException.instance();
        }
        PointF2[] points = {
            new PointF2((startGuardRange[1] + startGuardRange[0]) / 2.0f, rowNumber),
            new PointF2((endRange[1] + endRange[0]) / 2.0f, rowNumber),
        };
        return new ScanResult(text, null, points, getBarcodeFormat());
    }

    /** Finds the end guard at or after endStart. */
    public int[] decodeEnd(BitRow row, int endStart) throws PreallocatedException {
        return findGuardPattern(row, endStart, false, START_END_PATTERN);
    }

    /** Whether the read digits pass the format's check digit. */
    public boolean checkDigits(String text) throws FormatException {
        return checkChecksum(text);
    }

    /**
     * The last digit checks the others: three times the sum of the digits at odd places counted
     * from the right (after the check digit) plus those at even places is a multiple of ten.
     */
    public static boolean checkChecksum(String s) throws FormatException {
        int length = s.length();
        int sum = 0;
        for (int i = length - 2; i >= 0; i -= 2) {
            sum += digit(s.charAt(i)) * 3;
        }
        for (int i = length - 3; i >= 0; i -= 2) {
            sum += digit(s.charAt(i));
        }
        return (sum + digit(s.charAt(length - 1))) % 10 == 0;
    }

    static int digit(char c) throws FormatException {
        if (c < '0' || c > '9') {
            throw FormatException.instance();
        }
        return c - '0';
    }

    /** Finds the pattern at or after rowOffset, starting on white when whiteFirst is set. */
    public static int[] findGuardPattern(BitRow row, int rowOffset, boolean whiteFirst, int[] pattern)
            throws PreallocatedException {
        int width = row.getSize();
        rowOffset = whiteFirst ? row.findFirstTransition(rowOffset) : row.getNextSet(rowOffset);
        int[] counters = new int[pattern.length];
        int counterPosition = 0;
        int patternStart = rowOffset;
        boolean isWhite = whiteFirst;
        for (int x = rowOffset; x < width; x++) {
            if (row.get(x) != isWhite) {
                counters[counterPosition]++;
            } else {
                if (counterPosition == pattern.length - 1) {
                    if (patternMatchVariance(counters, pattern, MAX_INDIVIDUAL_VARIANCE) < MAX_AVG_VARIANCE) {
                        return new int[] {patternStart, x};
                    }
                    // Slide on by one bar and space.
                    patternStart += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
                    counters[counterPosition - 1] = 0;
                    counters[counterPosition] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        throw PreallocatedException.getInstance();
    }

    /** Reads one digit at rowOffset into counters; gives the index of the best matching pattern. */
    public static int decodeDigit(BitRow row, int[] counters, int rowOffset, int[][] patterns)
            throws PreallocatedException {
        recordPattern(row, rowOffset, counters);
        float bestVariance = MAX_AVG_VARIANCE;
        int bestMatch = -1;
        for (int i = 0; i < patterns.length; i++) {
            float variance = patternMatchVariance(counters, patterns[i], MAX_INDIVIDUAL_VARIANCE);
            if (variance < bestVariance) {
                bestVariance = variance;
                bestMatch = i;
            }
        }
        if (bestMatch < 0) {
            throw PreallocatedException.getInstance();
        }
        return bestMatch;
    }
}
