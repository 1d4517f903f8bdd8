/*
 * Renders text as a PDF417 barcode in a BitMatrix. create rejects other formats, applies the hints
 * to a Pdf417Context and passes it to encodeScaled. encodeScaled encodes the text, picks an
 * orientation and a whole-number scale for the requested size, and hands the cells to buildMatrix,
 * which adds the margin. rotateMatrix turns a cell grid when the requested shape and the barcode's
 * shape differ.
 */
package app.core;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.Dimensions;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * This object renders a PDF417 code as a {@link BitMatrix}.
 */
public final class Pdf417Writer implements RequestFactory {

  /**
   * default white space (margin) around the code
   */
  private static final int WHITE_SPACE = 30;

  /**
   * default error correction level
   */
  private static final int DEFAULT_ERROR_CORRECTION_LEVEL = 2;

  @Override
  public BitMatrix create(String contents,
                          BarcodeFormat format,
                          int width,
                          int height,
                          Map hints) {

    if (format != BarcodeFormat.PDF_417) {
      throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
    }

    Pdf417Context encoder = new Pdf417Context();

    int errorCorrectionLevel = DEFAULT_ERROR_CORRECTION_LEVEL;
    int margin = WHITE_SPACE;

    if (hints != null) {
      if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
        // Each hint value is read through toString, so strings and typed values both work; an
        // unparseable margin or error correction value throws NumberFormatException, and an
        // unknown compaction name or charset also throws.
        encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
      }

      if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
        encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
      }

      if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
        // The dimensions hint goes through HintValues.check, and its maximum and minimum column
        // and row counts are forwarded to the encoder.
        Dimensions dimensions = HintValues.check(hints.get(EncodeHintType.PDF417_DIMENSIONS));
        encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(), dimensions.getMaxRows(), dimensions.getMinRows());
      }

      if (hints.containsKey(EncodeHintType.MARGIN)) {
        margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
      }

      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }

      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        encoder.setEncoding(Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString()));
      }
    }

    return encodeScaled(encoder, contents, errorCorrectionLevel, width, height, margin);
  }

  public static BitMatrix encodeScaled(Pdf417Context encoder,
      String contents, int errorCorrectionLevel, int width, int height, int margin) {
    // Encoding has to run first, because getBarcodeMatrix reads the barcode it generates.
    encoder.generateBarcodeLogic(contents, errorCorrectionLevel);
    // The base grid uses an x factor of 1 and a y factor of 4, so each row is four cells tall.
    byte[][] originalScale = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);
    boolean rotated = false;
    // Rotates when the target's portrait or landscape shape differs from the grid's: a target 200
    // wide and 350 tall is portrait, while a grid 100 wide and 40 tall is landscape, so the grid
    // is turned.
    if ((height > width) != (originalScale[0].length < originalScale.length)) {
      originalScale = rotateMatrix(originalScale);
      rotated = true;
    }

    int scaleX = width / originalScale[0].length;
    int scaleY = height / originalScale.length;
    // Uses the largest whole factor that fits both sides; for a 350x200 target and a 100x40 grid,
    // scaleX is 3 and scaleY is 5, so the scale is 3.
    int scale = Math.min(scaleX, scaleY);

    if (scale > 1) {
      // The scaled grid is generated again from the barcode and comes back unrotated, so it is
      // rotated separately; the 4:1 ratio of y to x is kept.
      byte[][] scaledMatrix =
          encoder.getBarcodeMatrix().getScaledMatrix(scale, scale << 2);
      if (rotated) {
        scaledMatrix = rotateMatrix(scaledMatrix);
      }
      return buildMatrix(scaledMatrix, margin);
    }

    // When no factor above 1 fits, including a scale of 0, the unscaled grid is used, so the
    // result can be larger than requested.
    return buildMatrix(originalScale, margin);
  }

  public static BitMatrix buildMatrix(byte[][] originalScale, int margin) {
    BitMatrix matrix;
    byte[][] scaledMatrix = originalScale;
    // The output is the grid plus the margin on every side; the grid must have at least one row.
    matrix = new BitMatrix(scaledMatrix[0].length + 2*margin, scaledMatrix.length + 2*margin);
    matrix.clear();
    // Rows are written from the bottom up, so the first grid row lands on the lowest row above the
    // margin and the image is flipped vertically.
    int matrixY = matrix.getHeight() - margin - 1;
    for (byte[] aScaledMatrix : scaledMatrix) {
      // Write the contents of this row of the barcode
      for (int x = 0; x < scaledMatrix[0].length; x++) {
        // Only dark cells are set; clear leaves every other cell light.
        if (aScaledMatrix[x] == 1) {
          matrix.set(x + margin, matrixY);
        }
      }
      matrixY--;
    }
    return matrix;
  }

  public static byte[][] rotateMatrix(byte[][] matrix) {
    byte[][] newMatrix = new byte[matrix[0].length][matrix.length];
    for (int i = 0; i < matrix.length; i++) {
      int iPlus2Inverse = matrix.length - i - 1;
      for (int j = 0; j < matrix[0].length; j++) {
        // Rotates a quarter turn clockwise: the cell at row i, column j moves to row j, column n −
        // 1 − i, so the top-left cell becomes the top-right one.
        newMatrix[j][iPlus2Inverse] = matrix[i][j];
      }
    }
    return newMatrix;
  }
}
