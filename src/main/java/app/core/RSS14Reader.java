/*
 * Decodes RSS-14 barcodes one scanned row at a time, collecting half-symbol candidates across rows
 * before it returns a result. decodeRow reads the left half from the row as given and the right
 * half from the reversed row. For each half, findFinderPattern locates the finder, buildRowPattern
 * turns it into a FinderPattern, and decodeDataCharacter with adjustOddEvenCounts reads an outside
 * and an inside character. The two candidate lists persist between decodeRow calls until reset
 * clears them. makeResult runs only for a left and a right candidate whose counts both exceed one
 * and whose checksum and finder values agree in isValidPair.
 */
package app.core;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.detector.MathUtils;
import com.google.zxing.oned.OneDReader;
import com.google.zxing.oned.rss.AbstractRSSReader;
import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;
import com.google.zxing.oned.rss.RSSUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class RSS14Reader extends AbstractRSSReader {
    /**
     * Lookup tables indexed by the group number that decodeDataCharacter derives from a module
     * sum. The outer tables have five groups and the inner tables four.
     */
    public static final int[] outerMultipliers = {1, 10, 34, 70, 126};
    public static final int[] innerMultipliers = {4, 20, 48, 81};
    public static final int[] outerOffsets = {0, 161, 961, 2015, 2715};
    public static final int[] innerOffsets = {0, 336, 1036, 1516};
    /**
     * Widest element allowed for the odd elements of each group; the even elements get 9 minus
     * this value.
     */
    public static final int[] outerWidths = {8, 6, 4, 3, 1};
    public static final int[] innerWidths = {2, 4, 6, 8};
    /**
     * Nine finder width patterns. parseFinderValue returns the index of the matching one, and
     * isValidPair later combines the indexes of both halves.
     */
    public static final int[][] finderPatterns = {new int[]{3, 8, 2, 1}, new int[]{3, 5, 5, 1}, new int[]{3, 3, 7, 1}, new int[]{3, 1, 9, 1}, new int[]{2, 7, 4, 1}, new int[]{2, 5, 6, 1}, new int[]{2, 3, 8, 1}, new int[]{1, 5, 7, 1}, new int[]{1, 3, 9, 1}};
    /**
     * Left-half candidates from earlier rows, kept across decodeRow calls until reset.
     */
    public final List outerCandidates = new ArrayList();
    /**
     * Right-half candidates, read from the reversed row.
     */
    public final List innerCandidates = new ArrayList();

    /**
     * A null pair means the half was not found, and it is ignored. A pair whose value equals one
     * already listed only raises that entry's count, so repeated reads of the same half across
     * rows build up in one entry instead of adding duplicates.
     */
    public static void addPair(Collection collection, Pair pair) 
    {
        if (pair == null) 
        {
            return;
        }
        Iterator it = collection.iterator();
        while (it.hasNext()) 
        {
            Pair other = (Pair) it.next();
            if (other.getValue() == pair.getValue()) 
            {
                other.incrementCount();
                return;
            }
        }
        collection.add(pair);
    }

    public static boolean isValidPair(Pair leftPair, Pair rightPair) 
    {
        int target;
        // Combines both halves' checksum portions modulo 79, with the right portion weighted by
        // 16.
        int checkValue = (leftPair.getChecksumPortion() + (rightPair.getChecksumPortion() * 16)) % 79;
        // The two finder indexes, each 0 to 8, combine into 0 to 80, and the decrements below
        // close the gaps above 72 and above 8. For example, indexes 8 and 1 give 73, then 72, then
        // a target of 71, while 0 and 5 give 5 unchanged.
        int finderValue = (leftPair.getFinderPattern().getValue() * 9) + rightPair.getFinderPattern().getValue();
        if (finderValue > 72) 
        {
            finderValue--;
        }
        if (finderValue > 8) 
        {
            target = finderValue - 1;
        } 
        else 
        {
            target = finderValue;
        }
        return checkValue == target;
    }

    public static Result makeResult(Pair leftPair, Pair rightPair) 
    {
        int checkDigit;
        // Long arithmetic keeps left * 4537077 from overflowing an int. The number is then
        // left-padded with zeros to 13 digits, so a value of 12345 becomes 0000000012345.
        String valueOf = String.valueOf((leftPair.getValue() * 4537077L) + rightPair.getValue());
        StringBuilder stringBuilder = new StringBuilder(14);
        for (int length = 13 - valueOf.length(); length > 0; length--) 
        {
            stringBuilder.append('0');
        }
        stringBuilder.append(valueOf);
        int checksum = 0;
        // Digits at even indexes weigh 3 and those at odd indexes weigh 1. Subtracting 48 turns
        // each character into its digit value.
        for (int i = 0; i < 13; i++) {
            int digit = stringBuilder.charAt(i) - 48;
            if ((i & 1) == 0) {
                digit *= 3;
            }
            checksum += digit;
        }
        // A sum of 47 gives 10 - 7 = 3. A sum that is a multiple of 10 gives 10, which becomes 0,
        // so the check digit stays a single digit.
        checkDigit = 10 - (checksum % 10);
        if (checkDigit == 10) {
            checkDigit = 0;
        }
        stringBuilder.append(checkDigit);
        ResultPoint[] leftPoints = leftPair.getFinderPattern().getResultPoints();
        ResultPoint[] rightPoints = rightPair.getFinderPattern().getResultPoints();
        // The first two result points of each finder pattern become the result's four points.
        return new Result(stringBuilder.toString(), null, new ResultPoint[]{leftPoints[0], leftPoints[1], rightPoints[0], rightPoints[1]}, BarcodeFormat.RSS_14);
    }

    @Override
    public Result decodeRow(int rowNumber, BitArray row, Map hints) throws NotFoundException 
    {
        // decodePair returns null instead of throwing, so the second reverse always runs and the
        // caller's row ends in its original order.
        Pair leftPair = decodePair(row, false, rowNumber, hints);
        addPair(outerCandidates, leftPair);
        // Reading the reversed row scans the right half's finder in the same direction as the left
        // one.
        row.reverse();
        Pair rightPair = decodePair(row, true, rowNumber, hints);
        addPair(innerCandidates, rightPair);
        row.reverse();
        // Candidates with a count of one or less are skipped. The first matching left/right
        // combination in list order wins, and if none matches the method throws NotFoundException.
        Iterator it = outerCandidates.iterator();
        while (it.hasNext()) 
        {
            Pair left = (Pair) it.next();
            if (left.getCount() > 1) 
            {
                Iterator it2 = innerCandidates.iterator();
                while (it2.hasNext()) 
                {
                    Pair right = (Pair) it2.next();
                    if (right.getCount() > 1 && isValidPair(left, right)) 
                    {
                        return makeResult(left, right);
                    }
                }
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public void reset() 
    {
        // Both lists hold state from earlier rows; clearing them keeps the halves of one image out
        // of the next.
        outerCandidates.clear();
        innerCandidates.clear();
    }

    // Nudges the rounded odd/even module counts until their sums and parities fit the character
    public final void adjustOddEvenCounts(boolean outsideChar, int numModules) throws NotFoundException 
    {
        // Allowed sums are 4 to 12 for both odd and even in an outside character, and 5 to 11 odd
        // and 4 to 10 even in an inside one. A sum outside its range flags that side to move by
        // one module.
        int oddSum = MathUtils.sum(getOddCounts());
        int evenSum = MathUtils.sum(getEvenCounts());
        boolean incrementOdd = false;
        boolean decrementOdd = false;
        boolean incrementEven = false;
        boolean decrementEven = false;
        if (outsideChar) 
        {
            if (oddSum > 12) 
            {
                decrementOdd = true;
            } 
            else if (oddSum < 4) 
            {
                incrementOdd = true;
            }
            if (evenSum > 12) 
            {
                decrementEven = true;
            } 
            else if (evenSum < 4) 
            {
                incrementEven = true;
            }
        } 
        else 
        {
            if (oddSum > 11) 
            {
                decrementOdd = true;
            } 
            else if (oddSum < 5) 
            {
                incrementOdd = true;
            }
            if (evenSum > 10) 
            {
                decrementEven = true;
            } 
            else if (evenSum < 4) 
            {
                incrementEven = true;
            }
        }
        // mismatch is how far the rounded widths are from the character's module count; only -1, 0
        // or 1 can be repaired.
        int mismatch = oddSum + evenSum - numModules;
        // The odd sum must be even in an outside character and odd in an inside one, and the even
        // sum must be even in both.
        boolean oddParityBad = (oddSum & 1) == (outsideChar ? 1 : 0);
        boolean evenParityBad = (evenSum & 1) == 1;
        // With one module too many, exactly one side may have bad parity, and that side loses a
        // module. For example, an outside character with odd sum 7 and even sum 10 against 16
        // modules has a mismatch of 1 and bad odd parity, so the odd sum drops to 6.
        if (mismatch == 1) 
        {
            if (oddParityBad) 
            {
                if (evenParityBad) 
                {
                    throw NotFoundException.getNotFoundInstance();
                }
                decrementOdd = true;
            } 
            else 
            {
                if (!evenParityBad) 
                {
                    throw NotFoundException.getNotFoundInstance();
                }
                decrementEven = true;
            }
        } 
        else if (mismatch == -1) 
        {
            // With one module too few, the side with bad parity gains a module. If both sides or
            // neither side has bad parity, the counts cannot be fixed.
            if (oddParityBad) 
            {
                if (evenParityBad) 
                {
                    throw NotFoundException.getNotFoundInstance();
                }
                incrementOdd = true;
            } 
            else 
            {
                if (!evenParityBad) 
                {
                    throw NotFoundException.getNotFoundInstance();
                }
                incrementEven = true;
            }
        } 
        else if (mismatch == 0) 
        {
            // With the right total, both parities must be bad or both good. When both are bad, one
            // module moves from the larger sum to the smaller.
            if (oddParityBad) 
            {
                if (!evenParityBad) 
                {
                    throw NotFoundException.getNotFoundInstance();
                }
                if (oddSum < evenSum) 
                {
                    incrementOdd = true;
                    decrementEven = true;
                } 
                else 
                {
                    decrementOdd = true;
                    incrementEven = true;
                }
            } 
            else 
            {
                if (evenParityBad) 
                {
                    throw NotFoundException.getNotFoundInstance();
                }
            }
        } 
        else 
        {
            // Two or more modules off cannot be repaired.
            throw NotFoundException.getNotFoundInstance();
        }
        // A side flagged both to gain and to lose a module is contradictory and rejected.
        // Otherwise, increment or decrement changes one count, using the rounding errors recorded
        // in decodeDataCharacter.
        if (incrementOdd) 
        {
            if (decrementOdd) 
            {
                throw NotFoundException.getNotFoundInstance();
            }
            AbstractRSSReader.increment(getOddCounts(), getOddRoundingErrors());
        }
        if (decrementOdd) 
        {
            AbstractRSSReader.decrement(getOddCounts(), getOddRoundingErrors());
        }
        if (incrementEven) 
        {
            if (decrementEven) 
            {
                throw NotFoundException.getNotFoundInstance();
            }
            AbstractRSSReader.increment(getEvenCounts(), getEvenRoundingErrors());
        }
        if (decrementEven) 
        {
            AbstractRSSReader.decrement(getEvenCounts(), getEvenRoundingErrors());
        }
    }

    public final DataCharacter decodeDataCharacter(BitArray row, FinderPattern pattern, boolean outsideChar) throws NotFoundException {
        int[] counters = getDataCharacterCounters();
        // The counter array is shared between calls, so it is cleared first.
        for (int i = 0; i < counters.length; i++) {
            counters[i] = 0;
        }
        // The outside character lies before the finder and is recorded backwards from the finder's
        // start. The inside character is recorded forward from the pixel just after the finder's
        // end.
        if (outsideChar) {
            OneDReader.recordPatternInReverse(row, pattern.getStartEnd()[0], counters);
        } else {
            OneDReader.recordPattern(row, pattern.getStartEnd()[1] + 1, counters);
            // reverse the counters
            int last = counters.length - 1;
            // Swaps the first and last entries, moving inward until the indexes meet, so an
            // odd-length array keeps its middle entry.
            for (int first = 0; first < last; first++, last--) {
                int swap = counters[first];
                counters[first] = counters[last];
                counters[last] = swap;
            }
        }
        int numModules;
        // An outside character spans 16 modules and an inside one spans 15.
        if (outsideChar) {
            numModules = 16;
        } else {
            numModules = 15;
        }
        // Average pixel width of one module; for example, 32 pixels over 16 modules gives 2.0.
        float elementWidth = (float) MathUtils.sum(counters) / numModules;
        int[] oddCounts = getOddCounts();
        int[] evenCounts = getEvenCounts();
        float[] oddRoundingErrors = getOddRoundingErrors();
        float[] evenRoundingErrors = getEvenRoundingErrors();
        for (int i = 0; i < counters.length; i++) {
            // Each width is rounded half up and clamped to 1..8. For example, 5 pixels at 2.0 per
            // module gives 2.5, stored as 3 with a rounding error of -0.5. Even indexes fill the
            // odd arrays and odd indexes fill the even arrays, at index i / 2.
            float value = counters[i] / elementWidth;
            int count = (int) (0.5f + value);
            if (count <= 0) {
                count = 1;
            } else if (count > 8) {
                count = 8;
            }
            int offset = i / 2;
            if ((i & 1) == 0) {
                oddCounts[offset] = count;
                oddRoundingErrors[offset] = value - count;
            } else {
                evenCounts[offset] = count;
                evenRoundingErrors[offset] = value - count;
            }
        }
        // Corrects the counts in place, or throws when they cannot be made consistent.
        adjustOddEvenCounts(outsideChar, numModules);
        int oddChecksumPortion = 0;
        int oddSum = 0;
        // Walking from the last count down makes each portion a base-9 number whose lowest digit
        // is the first count. The even portion then weighs 3 in the combined value.
        for (int i = oddCounts.length - 1; i >= 0; i--) {
            int count = oddCounts[i];
            oddChecksumPortion = oddChecksumPortion * 9 + count;
            oddSum += count;
        }
        int evenChecksumPortion = 0;
        int evenSum = 0;
        for (int i = evenCounts.length - 1; i >= 0; i--) {
            int count = evenCounts[i];
            evenChecksumPortion = evenChecksumPortion * 9 + count;
            evenSum += count;
        }
        int checksumPortion = oddChecksumPortion + evenChecksumPortion * 3;
        if (outsideChar) {
            // For an outside character, the odd sum must be even and within 4..12, giving group
            // (12 - oddSum) / 2 from 0 to 4. For example, a sum of 8 gives group 2, widest 4 for
            // odd and 5 for even, multiplier 34 and offset 961.
            if ((oddSum & 1) != 0 || oddSum > 12 || oddSum < 4) {
                throw NotFoundException.getNotFoundInstance();
            }
            int group = (12 - oddSum) / 2;
            int oddWidest = outerWidths[group];
            int oddValue = RSSUtils.getRSSvalue(oddCounts, oddWidest, false);
            int evenValue = RSSUtils.getRSSvalue(evenCounts, 9 - oddWidest, true);
            int multiplier = outerMultipliers[group];
            int groupOffset = outerOffsets[group];
            return new DataCharacter(oddValue * multiplier + evenValue + groupOffset, checksumPortion);
        }
        // For an inside character, the even sum picks the group, (10 - evenSum) / 2 from 0 to 3,
        // and the even value is the one multiplied.
        if ((evenSum & 1) != 0 || evenSum > 10 || evenSum < 4) {
            throw NotFoundException.getNotFoundInstance();
        }
        int group = (10 - evenSum) / 2;
        int oddWidest = innerWidths[group];
        int oddValue = RSSUtils.getRSSvalue(oddCounts, oddWidest, true);
        int evenValue = RSSUtils.getRSSvalue(evenCounts, 9 - oddWidest, false);
        int multiplier = innerMultipliers[group];
        int groupOffset = innerOffsets[group];
        return new DataCharacter(evenValue * multiplier + oddValue + groupOffset, checksumPortion);
    }

    public final Pair decodePair(BitArray row, boolean right, int rowNumber, Map hints) {
        try {
            // Any NotFoundException raised while finding or reading this half becomes a null
            // return.
            int[] findFinderPattern = findFinderPattern(row, right);
            FinderPattern buildRowPattern = buildRowPattern(row, rowNumber, right, findFinderPattern);
            if (hints != null) {
                Casts.checkNull(hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK));
            }
            DataCharacter outside = decodeDataCharacter(row, buildRowPattern, true);
            DataCharacter inside = decodeDataCharacter(row, buildRowPattern, false);
            // The outside value is weighted by 1597 and the inside checksum portion by 4.
            return new Pair((outside.getValue() * 1597) + inside.getValue(), outside.getChecksumPortion() + (inside.getChecksumPortion() * 4), buildRowPattern);
        } catch (NotFoundException e) {
            return null;
        }
    }

    public final int[] findFinderPattern(BitArray row, boolean right) throws NotFoundException {
        int[] counters = getDecodeFinderCounters();
        // Only the first four counters are used, so only those are cleared.
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int width = row.getSize();
        int offset = 0;
        boolean isWhite = false;
        // Skips ahead to the first black pixel on a left read, or to the first white pixel on a
        // right read of the reversed row.
        while (offset < width) {
            isWhite = !row.get(offset);
            if (right == isWhite) {
                break;
            }
            offset++;
        }
        int patternStart = offset;
        int counterPosition = 0;
        // A pixel of the current colour extends the current element, and a colour change starts
        // the next element.
        for (int x = offset; x < width; x++) {
            if (row.get(x) != isWhite) {
                counters[counterPosition] = counters[counterPosition] + 1;
            } else {
                // When a fourth element ends, the four widths are tested. On a mismatch the window
                // slides by two elements: patternStart moves past the first two, and the last two
                // become the new first pair, so the colours stay in step.
                if (counterPosition == 3) {
                    if (AbstractRSSReader.isFinderPattern(counters)) {
                        // Returns the start of the first element and the pixel just past the
                        // fourth.
                        return new int[]{patternStart, x};
                    }
                    patternStart += counters[0] + counters[1];
                    counters[0] = counters[2];
                    counters[1] = counters[3];
                    counters[2] = 0;
                    counters[3] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        // The end of the row was reached without a match.
        throw NotFoundException.getNotFoundInstance();
    }

    public final FinderPattern buildRowPattern(BitArray row, int rowNumber, boolean right, int[] startEnd) throws NotFoundException {
        int firstElementStart;
        // Walks left from the pattern start across the preceding element, whose colour differs, to
        // find where that element begins.
        boolean firstIsBlack = row.get(startEnd[0]);
        for (firstElementStart = startEnd[0] - 1; firstElementStart >= 0 && firstIsBlack != row.get(firstElementStart); firstElementStart--) {
        }
        // The loop stops one pixel before that element, or at -1, so the increment lands on its
        // first pixel.
        firstElementStart++;
        int firstCounter = startEnd[0] - firstElementStart;
        int[] counters = getDecodeFinderCounters();
        // Shifts the counters right by one and overwrites the last entry, so the preceding element
        // becomes the first width that parseFinderValue checks. System.arraycopy handles the
        // overlapping range correctly.
        System.arraycopy(counters, 0, counters, 1, counters.length - 1);
        counters[0] = firstCounter;
        int value = AbstractRSSReader.parseFinderValue(counters, finderPatterns);
        int start;
        int end = startEnd[1];
        // For a right half the row is reversed, so start and end are mirrored back into the row's
        // original coordinates as size - 1 - x; in a 100-pixel row, 10 becomes 89. The start/end
        // array keeps scanning coordinates, matching the still-reversed row that
        // decodeDataCharacter reads.
        if (right) {
            start = (row.getSize() - 1) - firstElementStart;
            end = (row.getSize() - 1) - end;
        } else {
            start = firstElementStart;
        }
        return new FinderPattern(value, new int[]{firstElementStart, startEnd[1]}, start, end, rowNumber);
    }
}
