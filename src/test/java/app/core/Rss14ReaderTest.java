package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.rss.RSSUtils;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** An RSS-14 row drawn by the test and read by the app's RSS14Reader. */
public class Rss14ReaderTest {
    static final int SCALE = 3;

    /** Four widths of 1 to max summing to sum whose RSS value is value. */
    static int[] widths(int value, int sum, int max, boolean noNarrow) {
        int[] w = new int[4];
        for (w[0] = 1; w[0] <= max; w[0]++) {
            for (w[1] = 1; w[1] <= max; w[1]++) {
                for (w[2] = 1; w[2] <= max; w[2]++) {
                    w[3] = sum - w[0] - w[1] - w[2];
                    if (w[3] >= 1 && w[3] <= max
                            && RSSUtils.getRSSvalue(w, max, noNarrow) == value) {
                        return w.clone();
                    }
                }
            }
        }
        throw new AssertionError("no widths for " + value);
    }

    /** A character's 8 widths in the order the reader counts them, odd ones at even places. */
    static int[] character(int value, boolean outside) {
        int[] offsets = outside ? RSS14Reader.outerOffsets : RSS14Reader.innerOffsets;
        int g = offsets.length - 1;
        while (offsets[g] > value) {
            g--;
        }
        int rest = value - offsets[g];
        int[] odd;
        int[] even;
        if (outside) {
            int oddWidest = RSS14Reader.outerWidths[g];
            int oddSum = 12 - 2 * g;
            odd = widths(rest / RSS14Reader.outerMultipliers[g], oddSum, oddWidest, false);
            even = widths(rest % RSS14Reader.outerMultipliers[g], 16 - oddSum, 9 - oddWidest, true);
        } else {
            int oddWidest = RSS14Reader.innerWidths[g];
            int evenSum = 10 - 2 * g;
            odd = widths(rest % RSS14Reader.innerMultipliers[g], 15 - evenSum, oddWidest, true);
            even = widths(rest / RSS14Reader.innerMultipliers[g], evenSum, 9 - oddWidest, false);
        }
        int[] all = new int[8];
        for (int i = 0; i < 4; i++) {
            all[2 * i] = odd[i];
            all[2 * i + 1] = even[i];
        }
        return all;
    }

    /** The reader's checksum part of a character: odd counts and 3 x even counts, base 9. */
    static int checksum(int[] c) {
        int odd = 0;
        int even = 0;
        for (int i = 3; i >= 0; i--) {
            odd = odd * 9 + c[2 * i];
            even = even * 9 + c[2 * i + 1];
        }
        return odd + 3 * even;
    }

    static int[] reversed(int[] a) {
        int[] r = new int[a.length];
        for (int i = 0; i < a.length; i++) {
            r[i] = a[a.length - 1 - i];
        }
        return r;
    }

    static int[] finder(int value) {
        int[] f = RSS14Reader.finderPatterns[value];
        return new int[] {f[0], f[1], f[2], f[3], 15 - f[0] - f[1] - f[2] - f[3]};
    }

    /** One half as the reader reads it: guard, outside character, finder, inside character. */
    static List<Integer> half(int pairValue, int finder, boolean right) {
        List<Integer> runs = new ArrayList<>();
        runs.add(10);
        runs.add(1);
        if (right) {
            runs.add(1);
        }
        for (int w : character(pairValue / 1597, true)) {
            runs.add(w);
        }
        for (int w : finder(finder)) {
            runs.add(w);
        }
        for (int w : reversed(character(pairValue % 1597, false))) {
            runs.add(w);
        }
        return runs;
    }

    /** The row of value; with wrongFinder its finders don't match its characters' checksum. */
    static BitArray row(long value, boolean wrongFinder) {
        int left = (int) (value / 4537077L);
        int right = (int) (value % 4537077L);
        int leftSum = checksum(character(left / 1597, true)) + 4 * checksum(character(left % 1597, false));
        int rightSum = checksum(character(right / 1597, true)) + 4 * checksum(character(right % 1597, false));
        int check = (leftSum + 16 * rightSum) % 79;
        // finder values f, g give 9f + g, less one above 72 and one more above 8
        int f = 0;
        int g = 0;
        for (int v = 0; v < 81; v++) {
            int t = v > 72 ? v - 1 : v;
            t = t > 8 ? t - 1 : t;
            if (t == check) {
                int w = wrongFinder ? (v + 1) % 81 : v;
                f = w / 9;
                g = w % 9;
                break;
            }
        }
        List<Integer> runs = half(left, f, false);
        List<Integer> back = half(right, g, true);
        for (int i = back.size() - 1; i >= 0; i--) {
            runs.add(back.get(i));
        }
        int size = 0;
        for (int w : runs) {
            size += w * SCALE;
        }
        BitArray row = new BitArray(size);
        int x = 0;
        boolean black = false;
        for (int w : runs) {
            if (black) {
                row.setRange(x, x + w * SCALE);
            }
            x += w * SCALE;
            black = !black;
        }
        return row;
    }

    @Test
    public void rowSeenTwiceIsReadWithItsCheckDigit() throws Exception {
        BitArray row = row(2001234567890L, false);
        RSS14Reader reader = new RSS14Reader();
        try {
            reader.decodeRow(0, row, null);
            fail("a value seen in one row only was taken");
        } catch (NotFoundException expected) {
            // both halves must agree in two rows
        }
        Result r = reader.decodeRow(1, row, null);
        assertEquals("20012345678909", r.getText());
        assertEquals(BarcodeFormat.RSS_14, r.getBarcodeFormat());
    }

    @Test
    public void findersDisagreeingWithTheChecksumAreRefused() {
        BitArray row = row(2001234567890L, true);
        RSS14Reader reader = new RSS14Reader();
        for (int i = 0; i < 3; i++) {
            try {
                reader.decodeRow(i, row, null);
                fail("a row with a wrong checksum was read");
            } catch (NotFoundException expected) {
                // the halves never pair up
            }
        }
    }
}
