package app.core;

import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultMetadataType;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * Base for one-dimensional readers that scan rows of the image. Subclasses decode a single row.
 */
public abstract class BarcodeReader2 implements ResultProvider2 {

    @Override
    public void reset() {
        // do nothing
    }

    /**
     * Decodes the image. If nothing is found, TRY_HARDER is requested and the image supports rotation,
     * decodes the image rotated counter-clockwise and adjusts orientation and result points.
     *
     * @param image The image to decode
     * @param hints Any hints that were requested
     * @return The contents of the image
     * @throws PreallocatedException if no barcode is found
     */
    @Override
    public ScanResult resolve(BinaryBitmap image, Map hints) throws PreallocatedException, FormatException {
        try {
            return doDecode(image, hints);
        } catch (PreallocatedException e) {
            // The rotated retry happens only with TRY_HARDER and an image that supports rotation.
            // Otherwise the original exception is rethrown.
            boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
            if (tryHarder && image.isRotateSupported()) {
                BinaryBitmap rotatedImage = image.rotateCounterClockwise();
                ScanResult result = doDecode(rotatedImage, hints);
                // Record that we found it rotated 90 degrees CCW / 270 degrees CW
                Map metadata = result.getMetadata();
                int orientation = 270;
                if (metadata != null && metadata.containsKey(ResultMetadataType.ORIENTATION)) {
                    // But if we found it reversed in doDecode(), add in that result here:
                    orientation = (orientation +
                            ((Integer) metadata.get(ResultMetadataType.ORIENTATION)).intValue()) % 360;
                }
                result.putMetadataEntry(ResultMetadataType.ORIENTATION, orientation);
                // Update result points
                PointF2[] points = result.getResultPoints();
                if (points != null) {
                    int height = rotatedImage.getHeight();
                    for (int i = 0; i < points.length; i++) {
                        // Maps rotated coordinates back to the original image. With a height of
                        // 100, the point (10, 20) becomes (79, 10).
                        points[i] = new PointF2(height - points[i].getY() - 1, points[i].getX());
                    }
                }
                return result;
            } else {
                throw e;
            }
        }
    }

    /**
     * Records the lengths of successive runs of alternating pixels in a row, starting at the given position.
     *
     * @throws PreallocatedException if the counters cannot be filled
     */
    public static void recordPattern(BitRow bitRow,
                                     int middle,
                                     int[] bitCounts) throws PreallocatedException {
        int numCounters = bitCounts.length;
        // Counters are cleared first, so stale values never carry over.
        Arrays.fill(bitCounts, 0, numCounters, 0);
        int end = bitRow.getSize();
        // A start at or past the row end cannot be measured.
        if (middle >= end) {
            throw PreallocatedException.getInstance();
        }
        boolean isWhite = !bitRow.get(middle);
        int i = 0;
        while (middle < end) {
            if (bitRow.get(middle) ^ isWhite) { // that is, exactly one is true
                bitCounts[i]++;
            } else {
                i++;
                if (i == numCounters) {
                    break;
                } else {
                    bitCounts[i] = 1;
                    isWhite = !isWhite;
                }
            }
            middle++;
        }
        // If we read fully the last section of pixels and filled up our counters -- or filled the last counter but ran off the side of the image, OK. Otherwise, a problem.
        if (!(i == numCounters || (i == numCounters - 1 && middle == end))) {
            throw PreallocatedException.getInstance();
        }
    }

    /**
     * Walks backwards from the given position past as many color changes as there are counters,
     * then records the pattern from there.
     */
    public static void recordPatternReversed(BitRow bitRow, int start, int[] counters) throws PreallocatedException {
        int numTransitionsLeft = counters.length;
        boolean last = bitRow.get(start);
        // Stops after counters.length + 1 colour changes, or at the row start if there are fewer
        // changes.
        while (start > 0 && numTransitionsLeft >= 0) {
            if (bitRow.get(--start) != last) {
                numTransitionsLeft--;
                last = !last;
            }
        }

        // Too few changes before the row start means the pattern cannot fit.
        if (numTransitionsLeft >= 0) {
            throw PreallocatedException.getInstance();
        }

        // Move start to back to the beginning position
        recordPattern(bitRow, start + 1, counters);
    }

    /**
     * Determines how closely a set of observed counts of runs of black/white values matches a given target pattern.
     *
     * @param counters               observed counters
     * @param pattern                expected pattern
     * @param maxIndividualVariance  The most any counter can differ before we give up
     * @return total variance between counters and the scaled pattern divided by the sum of the counters, or
     * Float.POSITIVE_INFINITY if the counters are too small or any counter varies too much
     */
    public static float patternMatchVariance(int[] counters,
                                             int[] pattern,
                                             float maxIndividualVariance) {
        int numCounters = counters.length;
        int total = 0;
        int patternLength = 0;
        for (int i = 0; i < numCounters; i++) {
            total += counters[i];
            patternLength += pattern[i];
        }
        // Fails when there is less than one pixel per unit of bar width.
        if (total < patternLength) {
            // If we don't even have one pixel per unit of bar width, assume this is too small to reliably match, so fail:
            return Float.POSITIVE_INFINITY;
        }
        // For example, counters {2,4,2} against the pattern {1,2,1} give a total of 8, a pattern
        // length of 4 and a unit of 2. The variance is 0.
        float unitBarWidth = (float) total / patternLength;
        // The per-counter limit is given in units and is scaled here to pixels.
        maxIndividualVariance *= unitBarWidth;
        float totalVariance = 0.0f;
        for (int x = 0; x < numCounters; x++) {
            int counter = counters[x];
            float scaledPattern = pattern[x] * unitBarWidth;
            float variance = counter > scaledPattern ? counter - scaledPattern : scaledPattern - counter;
            if (variance > maxIndividualVariance) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
        }
        // Normalised by the pixel total, so wide and narrow codes compare on the same scale.
        return totalVariance / total;
    }

    /**
     * @param bitRow     encoding of the image (or the region of an image) in luminances
     * @return {@link ScanResult} encapsulating the result of decoding a barcode in the row
     */
    public abstract ScanResult decodeRow(int rowNumber,
                                         BitRow bitRow, Map hints) throws FormatException, PreallocatedException, ChecksumException;

    /**
     * Examines rows from the middle of the image outward, alternately above and below, and tries each row
     * forwards and reversed.
     */
    public final ScanResult doDecode(BinaryBitmap image, Map hints) throws PreallocatedException {
        int width = image.getWidth();
        int height = image.getHeight();
        BitRow row = new BitRow(width);

        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        // The step is height/32, or height/256 with TRY_HARDER, and never below 1. For a height of
        // 480 the step is 15, or 1 with TRY_HARDER.
        int rowStep = Math.max(1, height >> (tryHarder ? 8 : 5));
        // Without TRY_HARDER at most 15 rows are tried.
        int maxLines = tryHarder ? height : 15;
        int middle = height / 2;
        for (int x = 0; x < maxLines; x++) {
            // Scanning from the middle out. Determine which row we're looking at next:
            int rowStepsAboveOrBelow = (x + 1) / 2;
            boolean isAbove = (x & 0x01) == 0; // i.e. is x even?
            // Rows alternate around the middle. For a height of 480 and a step of 15, the order is
            // 240, 225, 255, 210, 270 and so on.
            int rowNumber = middle + rowStep * (isAbove ? rowStepsAboveOrBelow : -rowStepsAboveOrBelow);
            if (rowNumber < 0 || rowNumber >= height) {
                // Oops, if we run off the top or bottom, stop
                break;
            }
            // Estimate black point for this row and load it:
            try {
                row = image.getBlackRow(rowNumber, row);
            } catch (PreallocatedException ignored) {
                // A row that cannot be binarized is skipped, not treated as a failure.
                continue;
            }
            for (int attempt = 0; attempt < 2; attempt++) {
                if (attempt == 1) { // trying again?
                    // The reversal changes row in place. The next iteration reloads row from the
                    // image.
                    row.reverse(); // reverse the row and continue
                    // Drop the result point callback for the reversed attempt.
                    if (hints != null && hints.containsKey(DecodeHintType.NEED_RESULT_POINT_CALLBACK)) {
                        // The caller's map is copied, not modified. Because hints is reassigned,
                        // the callback stays dropped for all later rows too.
                        EnumMap newHints = new EnumMap<>(DecodeHintType.class);
                        newHints.putAll(hints);
                        newHints.remove(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
                        hints = newHints;
                    }
                }
                try {
                    // Look for a barcode
                    ScanResult result = decodeRow(rowNumber, row, hints);
                    // We found our barcode
                    if (attempt == 1) {
                        // But it was upside down, so note that
                        result.putMetadataEntry(ResultMetadataType.ORIENTATION, 180);
                        // And remember to flip the result points horizontally.
                        PointF2[] points = result.getResultPoints();
                        if (points != null) {
                            // Only the first two result points are flipped.
                            float width1 = width;
                            // flip the first point
                            points[0] = new PointF2(width1 - points[0].getX() - 1, points[0].getY());
                            // flip the second point
                            points[1] = new PointF2(width1 - points[1].getX() - 1, points[1].getY());
                        }
                    }
                    return result;
                } catch (NoStackTraceException re) {
                    // continue
                }
            }
        }

        // Reached when no row in either direction decoded.
        throw PreallocatedException.getInstance();
    }
}
