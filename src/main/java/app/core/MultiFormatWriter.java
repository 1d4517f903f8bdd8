package app.core;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

public final class MultiFormatWriter implements Writer {

  /**
   * @throws IllegalArgumentException if no encoder exists for the format
   */
  @Override
  public BitMatrix encode(String contents,
                                 BarcodeFormat format,
                                 int width,
                                 int height,
                                 Map hints) {

    Writer writer;

    switch(format) {
      case EAN_8:
        writer = new EAN8Writer();
        return writer.encode(contents, format, width, height, hints);
      case UPC_E:
        writer = new UPCEWriter();
        return writer.encode(contents, format, width, height, hints);
      case EAN_13:
        writer = new EAN13Writer();
        return writer.encode(contents, format, width, height, hints);
      case UPC_A:
        writer = new UPCAWriter();
        return writer.encode(contents, format, width, height, hints);
      case QR_CODE:
        writer = new QRCodeWriter();

        return writer.encode(contents, format, width, height, hints);
      case CODE_39:
        writer = new Code39Writer();
        return writer.encode(contents, format, width, height, hints);
      case CODE_93:
        writer = new Code93Writer();
        return writer.encode(contents, format, width, height, hints);
      case CODE_128:
        writer = new Code128Writer();
        return writer.encode(contents, format, width, height, hints);
      case ITF:
        writer = new ITFWriter();
        return writer.encode(contents, format, width, height, hints);
      case PDF_417:
        writer = new PDF417Writer();
        return writer.encode(contents, format, width, height, hints);
      case CODABAR:
        writer = new CodabarWriter();
        return writer.encode(contents, format, width, height, hints);
      case DATA_MATRIX:
        writer = new DataMatrixWriter();
        return writer.encode(contents, format, width, height, hints);
      case AZTEC:
        writer = new AztecWriter();
        return writer.encode(contents, format, width, height, hints);
      default:
        throw new IllegalArgumentException("No encoder available for format " + format);
    }
  }
}
