/*
 * Decodes the two-digit supplemental extension that can follow a UPC/EAN barcode in one scanned
 * row. decodeRow resets a reused buffer and lets decodeExtensionDigits read and parity-check both
 * digits. It then wraps the text, two result points and an issue-number metadata entry in a
 * ScanResult. The counters and buffer belong to the instance and are reused by every call.
 */
package app.core;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultMetadataType;

import java.util.EnumMap;
import java.util.Map;

public final class UpcEanExtensionReader {

  public final int[] decodeMiddleCounters = new int[4];
  public final StringBuilder decodeRowStringBuffer = new StringBuilder();

  public static Map buildMetadata(String extensionString) {
    if (extensionString.length() != 2) {
      return null;
    }
    Map<ResultMetadataType,Object> result = new EnumMap<>(ResultMetadataType.class);
    // Leading zeros parse away; for example, "05" becomes issue number 5.
    result.put(ResultMetadataType.ISSUE_NUMBER,
               Integer.valueOf(extensionString));
    return result;
  }

  public final int decodeExtensionDigits(BitRow row, int[] extensionStartRange, StringBuilder result) throws PreallocatedException {
    int[] counters = decodeMiddleCounters;
    counters[0] = 0;
    counters[1] = 0;
    counters[2] = 0;
    counters[3] = 0;
    int end = row.getSize();
    int rowOffset = extensionStartRange[1];

    int checkParity = 0;

    // The loop stops early if the row ends. A match of 10 or more means a G pattern: the first
    // digit sets bit 1 and the second sets bit 0.
    for (int x = 0; x < 2 && rowOffset < end; x++) {
      int bestMatch = UPCEANReader.decodeDigit(row, counters, rowOffset, UPCEANReader.LEFT_AND_G_PATTERNS);
      result.append((char) ('0' + bestMatch % 10));
      for (int counter : counters) {
        rowOffset += counter;
      }
      if (bestMatch >= 10) {
        checkParity |= 1 << (1 - x);
      }
      if (x != 1) {
        // Read off separator if not last
        rowOffset = row.findFirstTransition(row.getNextSet(rowOffset));
      }
    }

    // Stopping early leaves fewer than two digits, which fails here; this check relies on result
    // starting empty.
    if (result.length() != 2) {
      throw PreallocatedException.getInstance();
    }

    // The two-digit value mod 4 must equal the parity bits. For example, "25" gives 1, so only the
    // second digit may be a G pattern.
    if (Integer.parseInt(result.toString()) % 4 != checkParity) {
      throw PreallocatedException.getInstance();
    }

    return rowOffset;
  }

  /**
   * @param rowNumber row line number
   * @param row row line data
   * @param extensionStartRange start/end pixel where extension was detected
   * @return {@link ScanResult} encapsulating results of decoding a UPC/EAN
   *  extension with format of barcode
   * @throws PreallocatedException if decoding could not complete successfully
   */
  public ScanResult decodeRow(int rowNumber, BitRow row, int[] extensionStartRange) throws PreallocatedException {

    StringBuilder result = decodeRowStringBuffer;
    result.setLength(0);
    int end = decodeExtensionDigits(row, extensionStartRange, result);

    String resultString = result.toString();
    Map<ResultMetadataType,Object> metadata = buildMetadata(resultString);

    // The first point is the middle of the detected start range (100 and 120 give x 110); the
    // second is where decoding stopped.
    PointF2[] resultPoints = {
        new PointF2((extensionStartRange[0] + extensionStartRange[1]) / 2.0f, rowNumber),
        new PointF2(end, rowNumber),
    };

    ScanResult decodeResult = new ScanResult(resultString,
        null, resultPoints, BarcodeFormat.UPC_EAN_EXTENSION);
    if (metadata != null) {
      decodeResult.putAllMetadata(metadata);
    }
    return decodeResult;
  }

}
