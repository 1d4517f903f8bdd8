package app.core;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Arrays;
import java.util.Map;

/**
 * Decodes Codabar barcodes.
 */
public final class CodabarReader extends BarcodeReader2 {

  /**
   * ALPHABET[i] is the character encoded by CHARACTER_ENCODINGS[i]; both tables must keep the same
   * order.
   */
  public static final char[] ALPHABET = "0123456789-$:/.+ABCD".toCharArray();

  /**
   * These represent the encodings of characters, as patterns of wide and narrow bars.
   * The 1 bits represent wide parts, while 0 bits represent narrow parts.
   */
  public static final int[] CHARACTER_ENCODINGS = {
      0x003, 0x006, 0x009, 0x060, 0x012, 0x042, 0x021, 0x024, 0x030, 0x048, // 0-9
      0x00c, 0x018, 0x045, 0x051, 0x054, 0x015, 0x01A, 0x029, 0x00B, 0x00E  // -$:/.+ABCD
  };

  // official start and end patterns
  public static final char[] STARTEND_ENCODING = {'A', 'B', 'C', 'D'};

  /**
   * These buffers are reused by every call, so one instance must not decode two rows at once.
   */
  public final StringBuilder decodeRowResult;
  public int[] counters;
  public int counterLength;

  public CodabarReader() {
    decodeRowResult = new StringBuilder(20);
    // Run lengths of alternating colour; addCounter doubles the array when it fills.
    counters = new int[80];
    counterLength = 0;
  }

  @Override
  public ScanResult decodeRow(int rowNumber, BitRow row, Map hints)
      throws PreallocatedException {

    Arrays.fill(counters, 0);
    setCounters(row);
    int startOffset = findStartPattern();

    int nextStart = startOffset;
    decodeRowResult.setLength(0);
    do {
      int charOffset = toNarrowWidePattern(nextStart);
      if (charOffset == -1) {
        throw PreallocatedException.getInstance();
      }
      // Hack: We store the position in the alphabet table into a
      // StringBuilder, so that we can access the decoded patterns in
      // validatePattern. We'll translate to the actual characters later.
      decodeRowResult.append((char) charOffset);
      // A character takes 7 runs plus one inter-character space, so the next starts 8 runs on.
      nextStart += 8;
      // Stop as soon as we see the end character.
      if (decodeRowResult.length() > 1 &&
          arrayContains(STARTEND_ENCODING, ALPHABET[charOffset])) {
        break;
      }
    } while (nextStart < counterLength); // no fixed end pattern so keep on reading while data is available

    // Look for whitespace after pattern:
    int trailingWhitespace = counters[nextStart - 1];
    // The trailing space is the run right after the last character; the sum covers that
    // character's 7 runs.
    int lastPatternSize = 0;
    for (int i = -8; i < -1; i++) {
      lastPatternSize += counters[nextStart + i];
    }

    // We need to see whitespace equal to 50% of the last pattern size,
    // otherwise this is probably a false positive. The exception is if we are
    // at the end of the row. (I.e. the barcode barely fits.)
    if (nextStart < counterLength && trailingWhitespace < lastPatternSize / 2) {
      throw PreallocatedException.getInstance();
    }

    // Runs while the builder still holds table offsets, before they are translated.
    validatePattern(startOffset);

    // Translate character table offsets to actual characters.
    for (int i = 0; i < decodeRowResult.length(); i++) {
      decodeRowResult.setCharAt(i, ALPHABET[decodeRowResult.charAt(i)]);
    }
    // Ensure a valid start and end character
    char startchar = decodeRowResult.charAt(0);
    if (!arrayContains(STARTEND_ENCODING, startchar)) {
      throw PreallocatedException.getInstance();
    }
    char endchar = decodeRowResult.charAt(decodeRowResult.length() - 1);
    if (!arrayContains(STARTEND_ENCODING, endchar)) {
      throw PreallocatedException.getInstance();
    }

    // remove stop/start characters character and check if a long enough string is contained
    if (decodeRowResult.length() <= 3) {
      // Almost surely a false positive ( start + stop + at least 1 character)
      throw PreallocatedException.getInstance();
    }

    // Start and stop characters are kept only when the RETURN_CODABAR_START_END hint is present.
    if (hints == null || !hints.containsKey(DecodeHintType.RETURN_CODABAR_START_END)) {
      decodeRowResult.deleteCharAt(decodeRowResult.length() - 1);
      decodeRowResult.deleteCharAt(0);
    }

    // left is the sum of all runs before the start character; right adds runs up to the end of the
    // last character, leaving out the trailing space.
    int runningCount = 0;
    for (int i = 0; i < startOffset; i++) {
      runningCount += counters[i];
    }
    float left = runningCount;
    for (int i = startOffset; i < nextStart - 1; i++) {
      runningCount += counters[i];
    }
    float right = runningCount;

    return new ScanResult(
        decodeRowResult.toString(),
        null,
        new PointF2[] { new PointF2(left, rowNumber), new PointF2(right, rowNumber)},
        BarcodeFormat.CODABAR);
  }

  /**
   * Returns false for a null array.
   */
  public static boolean arrayContains(char[] array, char key) {
    if (array != null) {
      for (char c : array) {
        if (c == key) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Grows to twice the count once full, so the next call always has a free slot; e.g. 80 entries
   * become 160.
   */
  public final void addCounter(int count) {
    counters[counterLength] = count;
    counterLength++;
    if (counterLength >= counters.length) {
      int[] temp = new int[counterLength << 1];
      System.arraycopy(counters, 0, temp, 0, counterLength);
      counters = temp;
    }
  }

  public final int findStartPattern() throws PreallocatedException {
    // Steps by 2 so each candidate begins on a bar, as toNarrowWidePattern expects.
    for (int i = 1; i < counterLength; i += 2) {
      int charOffset = toNarrowWidePattern(i);
      if (charOffset != -1 && arrayContains(STARTEND_ENCODING, ALPHABET[charOffset])) {
        // Look for whitespace before start pattern, >= 50% of width of start pattern
        // We make an exception if the whitespace is the first element.
        int patternSize = 0;
        // A character spans 7 runs: 4 bars and 3 spaces.
        for (int j = i; j < i + 7; j++) {
          patternSize += counters[j];
        }
        // For example, a start pattern 30 wide needs at least 15 of space before it; index 1 needs
        // none.
        if (i == 1 || counters[i-1] >= patternSize / 2) {
          return i;
        }
      }
    }
    throw PreallocatedException.getInstance();
  }

  // Assumes that counters[position] is a bar.
  public final int toNarrowWidePattern(int position) {
    // Requires the 7 runs and the following space to lie inside the data; otherwise returns -1.
    int end = position + 7;
    if (end >= counterLength) {
      return -1;
    }

    int[] theCounters = counters;

    int maxBar = 0;
    int minBar = Integer.MAX_VALUE;
    for (int j = position; j < end; j += 2) {
      int currentCounter = theCounters[j];
      if (currentCounter < minBar) {
        minBar = currentCounter;
      }
      if (currentCounter > maxBar) {
        maxBar = currentCounter;
      }
    }
    // Bars and spaces get separate thresholds halfway between their narrowest and widest; e.g.
    // bars of 2 and 6 give 4, and only longer bars count as wide.
    int thresholdBar = (minBar + maxBar) / 2;

    int maxSpace = 0;
    int minSpace = Integer.MAX_VALUE;
    for (int j = position + 1; j < end; j += 2) {
      int currentCounter = theCounters[j];
      if (currentCounter < minSpace) {
        minSpace = currentCounter;
      }
      if (currentCounter > maxSpace) {
        maxSpace = currentCounter;
      }
    }
    int thresholdSpace = (minSpace + maxSpace) / 2;

    // The first run lands on bit 6 and the last on bit 0, giving a 7-bit pattern read left to
    // right.
    int bitmask = 1 << 7;
    int pattern = 0;
    for (int i = 0; i < 7; i++) {
      int threshold = (i & 1) == 0 ? thresholdBar : thresholdSpace;
      bitmask >>= 1;
      if (theCounters[position + i] > threshold) {
        pattern |= bitmask;
      }
    }

    // Returns the table offset of the matching pattern, or -1 when none matches.
    for (int i = 0; i < CHARACTER_ENCODINGS.length; i++) {
      if (CHARACTER_ENCODINGS[i] == pattern) {
        return i;
      }
    }
    return -1;
  }

  /**
   * @param row row of black/white values to search
   */
  public final void setCounters(BitRow row) throws PreallocatedException {
    // Records run lengths from the first transition to the row end; throws when the row has no
    // transition.
    counterLength = 0;
    int i = row.findFirstTransition(0);
    int end = row.getSize();
    if (i >= end) {
      throw PreallocatedException.getInstance();
    }
    boolean isWhite = true;
    int count = 0;
    while (i < end) {
      if (row.get(i) != isWhite) {
        count++;
      } else {
        addCounter(count);
        count = 1;
        isWhite = !isWhite;
      }
      i++;
    }
    // The final run is added here since no colour change closes it.
    addCounter(count);
  }

  public final void validatePattern(int start) throws PreallocatedException {
    // First, sum up the total size of our four categories of stripe:
    // leading spaces, leading bars, trailing spaces, trailing bars
    int[] sizes = {0, 0, 0, 0};
    int[] counts = {0, 0, 0, 0};
    // end is the index of the last decoded character, so both loops include it.
    int end = decodeRowResult.length() - 1;

    // We break out of this loop in the middle, in order to handle
    // inter-character spaces properly.
    int pos = start;
    for (int i = 0; true; i++) {
      int pattern = CHARACTER_ENCODINGS[decodeRowResult.charAt(i)];
      for (int j = 6; j >= 0; j--) {
        // Even j = bars, while odd j = spaces. Categories 2 and 3 are for
        // long stripes, while 0 and 1 are for short stripes.
        int category = (j & 1) + (pattern & 1) * 2;
        sizes[category] += counters[pos + j];
        counts[category]++;
        pattern >>= 1;
      }
      if (i >= end) {
        break;
      }
      // We ignore the inter-character space - it could be of any size.
      pos += 8;
    }

    // Calculate our allowable size thresholds.
    float[] maxes = new float[4];
    float[] mins = new float[4];
    // Define the threshold of acceptability to be the midpoint between the
    // average small stripe and the average large stripe. No stripe lengths
    // should be on the wrong side of that line.
    for (int i = 0; i < 2; i++) {
      mins[i] = 0.0f;  // Accept arbitrarily small "short" stripes.
      // For example, narrow stripes averaging 2 and wide ones averaging 6 give a boundary of 4.
      mins[i + 2] = ((sizes[i] / (float) counts[i])
          + (sizes[i + 2] / (float) counts[i + 2])) / 2.0f;
      maxes[i] = mins[i + 2];
      // A wide stripe may reach about twice the wide average, e.g. 60 over 10 stripes gives (120 +
      // 1.5) / 10 = 12.15.
      maxes[i + 2] = (sizes[i + 2] * 2.0f + 1.5f) / counts[i + 2];
    }

    // Now verify that all of the stripes are within the thresholds.
    pos = start;
    for (int i = 0; true; i++) {
      int pattern = CHARACTER_ENCODINGS[decodeRowResult.charAt(i)];
      for (int j = 6; j >= 0; j--) {
        // Even j = bars, while odd j = spaces. Categories 2 and 3 are for
        // long stripes, while 0 and 1 are for short stripes.
        int category = (j & 1) + (pattern & 1) * 2;
        int size = counters[pos + j];
        // Any stripe outside its category's range rejects the whole row.
        if (size < mins[category] || size > maxes[category]) {
          throw PreallocatedException.getInstance();
        }
        pattern >>= 1;
      }
      if (i >= end) {
        break;
      }
      pos += 8;
    }
  }

}
