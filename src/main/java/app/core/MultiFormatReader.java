/*
 * Decodes a barcode image by trying a list of format readers in turn and returning the first
 * result. setHints builds that list from the hints' POSSIBLE_FORMATS and TRY_HARDER entries.
 * resolve rebuilds the list on every call, while decodeWithState keeps the earlier list and builds
 * the default one only when none exists. reset forwards to each reader.
 */
package app.core;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MultiFormatReader implements ResultProvider2 {

  public Map hints;
  public ResultProvider2[] readers;

  public final ScanResult decodeInternal(BinaryBitmap image) throws PreallocatedException {
    if (this.readers != null) {
      ResultProvider2[] readers = this.readers;
      int length = readers.length;

      for (int i = 0; i < length; ++i) {
        ResultProvider2 reader = readers[i];

        try {
          // A NoStackTraceException means this reader found nothing, so the next reader is tried;
          // other exceptions propagate.
          return reader.resolve(image, this.hints);
        } catch (NoStackTraceException e) {
          // try the next reader
        }
      }
    }

    // Reached when no reader succeeded or the list was never built.
    throw PreallocatedException.getInstance();
  }

  @Override
  public ScanResult resolve(BinaryBitmap image, Map hints) throws PreallocatedException {
    this.setHints(hints);
    return this.decodeInternal(image);
  }

  @Override
  public void reset() {
    if (this.readers != null) {
      ResultProvider2[] readers = this.readers;
      int length = readers.length;

      for (int i = 0; i < length; ++i) {
        readers[i].reset();
      }
    }

  }

  public ScanResult decodeWithState(BinaryBitmap image) throws PreallocatedException {
    if (this.readers == null) {
      this.setHints((Map) null);
    }

    return this.decodeInternal(image);
  }

  public void setHints(Map hints) {
    this.hints = hints;
    boolean addOneDReader = false;
    // TRY_HARDER counts as set whenever the key is present, whatever its value.
    boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
    Collection formats =
        hints == null ? null : (Collection) hints.get(DecodeHintType.POSSIBLE_FORMATS);
    Collection readerList = new ArrayList();
    if (formats != null) {
      if (formats.contains(BarcodeFormat.UPC_A) || formats.contains(BarcodeFormat.UPC_E)
          || formats.contains(BarcodeFormat.EAN_13) || formats.contains(BarcodeFormat.EAN_8)
          || formats.contains(BarcodeFormat.CODABAR) || formats.contains(BarcodeFormat.CODE_39)
          || formats.contains(BarcodeFormat.CODE_93) || formats.contains(BarcodeFormat.CODE_128)
          || formats.contains(BarcodeFormat.ITF) || formats.contains(BarcodeFormat.RSS_14)
          || formats.contains(BarcodeFormat.RSS_EXPANDED)) {
        addOneDReader = true;
      }

      // For formats {QR_CODE, EAN_13} this gives [MultiFormatOneDReader, QRCodeReader], or
      // [QRCodeReader, MultiFormatOneDReader] with TRY_HARDER.
      if (addOneDReader && !tryHarder) {
        readerList.add(new MultiFormatOneDReader(hints));
      }

      if (formats.contains(BarcodeFormat.QR_CODE)) {
        readerList.add(new QRCodeReader());
      }

      if (formats.contains(BarcodeFormat.DATA_MATRIX)) {
        readerList.add(new DataMatrixReader());
      }

      if (formats.contains(BarcodeFormat.AZTEC)) {
        readerList.add(new AztecReader());
      }

      if (formats.contains(BarcodeFormat.PDF_417)) {
        readerList.add(new PDF417Reader());
      }

      if (formats.contains(BarcodeFormat.MAXICODE)) {
        readerList.add(new MaxiCodeReader());
      }

      // with TRY_HARDER the slower 1D reader goes last
      if (addOneDReader && tryHarder) {
        readerList.add(new MultiFormatOneDReader(hints));
      }
    }

    // Null hints, no format list, or formats naming none of the types above all fall back to every
    // reader. The one-dimensional reader keeps the same TRY_HARDER placement.
    if (readerList.isEmpty()) {
      if (!tryHarder) {
        readerList.add(new MultiFormatOneDReader(hints));
      }

      readerList.add(new QRCodeReader());
      readerList.add(new DataMatrixReader());
      readerList.add(new AztecReader());
      readerList.add(new PDF417Reader());
      readerList.add(new MaxiCodeReader());
      if (tryHarder) {
        readerList.add(new MultiFormatOneDReader(hints));
      }
    }

    // Replaces the previous readers array wholesale; hints stays stored as given, including null.
    this.readers = (ResultProvider2[]) readerList.toArray(new ResultProvider2[readerList.size()]);
  }
}
