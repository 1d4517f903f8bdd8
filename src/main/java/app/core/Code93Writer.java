/*
 * Encodes text as a Code 93 module pattern: a start pattern, one 9-module pattern per character,
 * two check characters, a stop pattern and a final bar. BaseWriter.encode turns the boolean array
 * into a BitMatrix, and this class lets only the CODE_93 format reach it.
 */
package app.core;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

public class Code93Writer extends BaseWriter {
    @Override // app.core.BaseWriter
    public boolean[] encodeContent(String contents) {
        int length = contents.length();
        if (length <= 80) {
            int[] widths = new int[9];
            // The array size is (n + 4) * 9 + 1: start, n characters, two checks and stop at 9
            // modules each, plus the terminating bar. For "AB" that is 55.
            boolean[] result = new boolean[((contents.length() + 4) * 9) + 1];
            toPatternBits(Code93Reader.CHARACTER_ENCODINGS[47], widths);
            int pos = appendPattern(result, 0, widths);
            for (int i = 0; i < length; i++) {
                // A character missing from the 47-symbol alphabet makes indexOf return -1, which
                // throws ArrayIndexOutOfBoundsException.
                toPatternBits(Code93Reader.CHARACTER_ENCODINGS["0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*".indexOf(contents.charAt(i))], widths);
                pos += appendPattern(result, pos, widths);
            }
            // The first check character uses weights up to 20. The second is computed over the
            // contents plus that first check character, with weights up to 15, so these two steps
            // must run in this order.
            int check1 = computeChecksum(contents, 20);
            toPatternBits(Code93Reader.CHARACTER_ENCODINGS[check1], widths);
            int pos2 = pos + appendPattern(result, pos, widths);
            toPatternBits(Code93Reader.CHARACTER_ENCODINGS[computeChecksum(contents + "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*".charAt(check1), 15)], widths);
            int pos3 = pos2 + appendPattern(result, pos2, widths);
            // end pattern followed by the termination bar
            toPatternBits(Code93Reader.CHARACTER_ENCODINGS[47], widths);
            result[pos3 + appendPattern(result, pos3, widths)] = true;
            return result;
        }
        throw new IllegalArgumentException("Requested contents should be less than 80 digits long, but got " + length);
    }

    @Override // app.core.BaseWriter
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
        if (format == BarcodeFormat.CODE_93) {
            return super.encode(contents, format, width, height, hints);
        }
        throw new IllegalArgumentException("Can only encode CODE_93, but got " + format);
    }

    /**
     * Weights run 1, 2, ... from the rightmost character and wrap back to 1 after maxWeight; the
     * sum is taken mod 47. For "AB" with maxWeight 20: B (11) * 1 + A (10) * 2 = 31.
     */
    public static int computeChecksum(String contents, int maxWeight) {
        int total = 0;
        int weight = 1;
        for (int i = contents.length() - 1; i >= 0; i--) {
            total += "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*".indexOf(contents.charAt(i)) * weight;
            weight++;
            if (weight > maxWeight) {
                weight = 1;
            }
        }
        return total % 47;
    }

    /**
     * Writes one module per entry, true for a nonzero entry, and always reports 9 modules written,
     * whatever the pattern's length.
     */
    public static int appendPattern(boolean[] target, int pos, int[] pattern) {
        for (int width : pattern) {
            target[pos++] = width != 0;
        }

        // Code 93 characters are 9 modules wide
        return 9;
    }

    /**
     * Unpacks the low 9 bits of pattern into 0/1 entries, most significant bit first.
     */
    private static void toPatternBits(int pattern, int[] toReturn) {
        for (int i = 0; i < 9; i++) {
            int temp = 1 << (8 - i);
            toReturn[i] = (pattern & temp) == 0 ? 0 : 1;
        }
    }
}
