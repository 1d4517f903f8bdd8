/*
 * UPC-A reader that hands each decoding call to an EAN-13 reader. From resolve and the two
 * decodeRow methods, it accepts only results whose text starts with 0, drops that digit and labels
 * the format UPC-A. decodeMiddle passes straight through, so the digits it appends are not
 * trimmed.
 */
package app.core;

import com.google.zxing.BarcodeFormat;

import java.util.Map;

/**
 * This class implements a decorator for {@link Ean13Reader}, which implements UPC-A by way of the
 * EAN-13 algorithm.
 */
public final class UpcAReaderWrapper extends UPCEANReader {

  public final UPCEANReader delegate = new Ean13Reader();

  /**
   * A 13-digit result such as 0123456789012 becomes 123456789012 with the same result points and
   * metadata and no raw bytes. Any other leading digit throws FormatException, and empty text
   * would throw from charAt.
   */
  public static ScanResult maybeReturnResult(ScanResult result) throws FormatException {
    String text = result.getText();
    if (text.charAt(0) == '0') {
      ScanResult resultNoEAN800e = new ScanResult(text.substring(1), null, result.getResultPoints(), BarcodeFormat.UPC_A);
      if (result.getMetadata() != null) {
        resultNoEAN800e.putAllMetadata(result.getMetadata());
      }
      return resultNoEAN800e;
    } else {
      throw FormatException.instance();
    }
  }

  @Override
  public ScanResult resolve(BinaryBitmap image, Map hints)
      throws FormatException, PreallocatedException {
    return maybeReturnResult(delegate.resolve(image, hints));
  }

  @Override
  public ScanResult decodeRow(int rowNumber, BitRow row, Map hints)
      throws FormatException, PreallocatedException, ChecksumException {
    return maybeReturnResult(delegate.decodeRow(rowNumber, row, hints));
  }

  @Override
  public int decodeMiddle(BitRow row, int[] startGuardRange, StringBuilder resultString)
      throws PreallocatedException {
    return delegate.decodeMiddle(row, startGuardRange, resultString);
  }

  @Override
  public ScanResult decodeRowWithHints(
      int rowNumber, BitRow row, int[] hintStartGuardPattern, Map hints)
      throws FormatException, PreallocatedException, ChecksumException {
    return maybeReturnResult(
        delegate.decodeRowWithHints(rowNumber, row, hintStartGuardPattern, hints));
  }

  @Override
  public BarcodeFormat getBarcodeFormat() {
    return BarcodeFormat.UPC_A;
  }
}
