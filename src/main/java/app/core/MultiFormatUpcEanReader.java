/*
 * The constructor builds the list of UPC/EAN sub-readers once from the hints. decodeRow then finds
 * the start guard once and tries each sub-reader in order, returning the first success. An EAN-13
 * result with a leading zero is re-reported as UPC-A when UPC-A is allowed. reset clears every
 * sub-reader.
 */
package app.core;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Reads the UPC/EAN formats requested in the hints, or EAN-13, EAN-8 and UPC-E when no
 * formats are requested.
 */
public final class MultiFormatUpcEanReader extends BarcodeReader2 {

  public final UPCEANReader[] readers;

  public MultiFormatUpcEanReader(Map hints) {
    @SuppressWarnings("unchecked")
    Collection<BarcodeFormat> possibleFormats =
        hints == null ? null : (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
    Collection<UPCEANReader> readers = new ArrayList<>();
    if (possibleFormats != null) {
      // EAN-13 and UPC-A share one slot. When EAN-13 is requested, decodeRow can turn its results
      // into UPC-A, so the UPC-A wrapper is added only when EAN-13 is absent.
      if (possibleFormats.contains(BarcodeFormat.EAN_13)) {
        readers.add(new Ean13Reader());
      } else if (possibleFormats.contains(BarcodeFormat.UPC_A)) {
        readers.add(new UpcAReaderWrapper());
      }
      if (possibleFormats.contains(BarcodeFormat.EAN_8)) {
        readers.add(new EAN8Reader());
      }
      if (possibleFormats.contains(BarcodeFormat.UPC_E)) {
        readers.add(new UPCEReader());
      }
    }
    // An absent format list, or one that names no UPC/EAN format, falls back to the EAN-13, EAN-8
    // and UPC-E readers.
    if (readers.isEmpty()) {
      readers.add(new Ean13Reader());
      // UPC-A is covered by EAN-13
      readers.add(new EAN8Reader());
      readers.add(new UPCEReader());
    }
    this.readers = readers.toArray(new UPCEANReader[readers.size()]);
  }

  @Override
  public ScanResult decodeRow(int rowNumber, BitRow row, Map hints)
      throws PreallocatedException {
    // The start guard is looked up once and the same array is passed to every reader.
    int[] start = UPCEANReader.findStartGuardPattern(row);
    for (UPCEANReader reader : readers) {
      try {
        // A reader that fails throws NoStackTraceException, and the loop moves on to the next
        // reader. Because the first success wins, the order of the readers matters.
        ScanResult result = reader.decodeRowWithHints(rowNumber, row, start, hints);
        // A 12-digit UPC-A code also reads as EAN-13 with a leading "0". Such an
        // EAN-13 result is reported as UPC-A, unless UPC-A was not a requested format.
        boolean ean13MayBeUPCA =
            result.getBarcodeFormat() == BarcodeFormat.EAN_13 &&
                result.getText().charAt(0) == '0';
        @SuppressWarnings("unchecked")
        Collection<BarcodeFormat> possibleFormats =
            hints == null ? null : (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
        // Hints without a format list allow UPC-A.
        boolean canReturnUPCA = possibleFormats == null || possibleFormats.contains(BarcodeFormat.UPC_A);

        // The leading zero is dropped, e.g. EAN-13 text 0123456789012 becomes UPC-A 123456789012.
        // Raw bytes, points and metadata carry over.
        if (ean13MayBeUPCA && canReturnUPCA) {
          // Transfer the metadata across
          ScanResult resultUPCA = new ScanResult(result.getText().substring(1),
                                         result.getRawBytes(),
                                         result.getResultPoints(),
                                         BarcodeFormat.UPC_A);
          resultUPCA.putAllMetadata(result.getMetadata());
          return resultUPCA;
        }
        return result;
      } catch (NoStackTraceException ignored) {
        // continue
      }
    }

    // Reached only after every reader has failed.
    throw PreallocatedException.getInstance();
  }

  @Override
  public void reset() {
    for (UPCEANReader reader : readers) {
      reader.reset();
    }
  }

}
