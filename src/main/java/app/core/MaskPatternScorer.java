/*
 * Computes QR mask penalty scores over a zxing ByteMatrix in which a cell value of 1 is dark: long
 * runs, uniform 2x2 blocks, finder-like sequences and the imbalance between dark and light cells,
 * plus the per-pattern test of whether a cell is inverted. Each scorer is a standalone static
 * method that reads the matrix's array. computeScore adds only the horizontal and vertical run
 * scores. The two range helpers serve the finder scorer.
 */
package app.core;

import com.google.zxing.qrcode.encoder.ByteMatrix;

/**
 *  Penalty scores used to choose a QR code mask pattern.
 */
public abstract class MaskPatternScorer {

  public static int computeScore(ByteMatrix matrix) {
    // Sums rows and columns only; the block, finder and balance scores are not part of this total.
    return computeRunScore(matrix, true) + computeRunScore(matrix, false);
  }

  // Score N1 - plus each series of >= 5
  public static int computeRunScore(ByteMatrix matrix, boolean horizontal) {
    // Horizontal scans walk rows in the outer loop and columns in the inner one; vertical scans
    // swap them and read array[j][i].
    int rowsOrColumns = horizontal ? matrix.getHeight() : matrix.getWidth();
    int slots = horizontal ? matrix.getWidth() : matrix.getHeight();
    final byte[][] array = matrix.getArray();
    int score = 0;
    for (int i = 0; i < rowsOrColumns; i++) {
      int sameCount = 0;
      // Starting at -1 makes the first cell begin a run of one: a differing value resets the count
      // to 1, and a cell equal to -1 raises it from 0 to 1.
      byte prevValue = -1;
      for (int j = 0; j < slots; j++) {
        byte value = horizontal ? array[i][j] : array[j][i];
        if (value == prevValue) {
          sameCount++;
        } else {
          if (sameCount >= 5) {
            // A run of n of at least 5 adds 3 + (n − 5); for example a run of 7 adds 5, and a run
            // of 4 adds nothing.
            score += 3 + (sameCount - 5);
          }
          sameCount = 1;
          prevValue = value;
        }
      }
      // Closes a run that reaches the end of the row or column, which the inner loop never
      // flushes.
      if (sameCount >= 5) {
        score += 3 + (sameCount - 5);
      }
    }
    return score;
  }

  // Score N2 - 3 * plus the number of 2x2 blocks of the same color
  public static int computeBlockScore(ByteMatrix matrix) {
    final byte[][] array = matrix.getArray();
    int slots = matrix.getWidth();
    int rowsOrColumns = matrix.getHeight();
    int score = 0;
    // Windows overlap, so a uniform 3x3 area counts four 2x2 blocks and scores 12.
    for (int i = 0; i < rowsOrColumns - 1; i++) {
      final byte[] arrayI = array[i];
      for (int j = 0; j < slots - 1; j++) {
        byte left = arrayI[j];
        if (left == arrayI[j + 1] && left == array[i + 1][j] && left == array[i + 1][j + 1]) {
          score++;
        }
      }
    }
    return 3 * score;
  }

  // Score N3 - plus 40 for each instance of the finder patterns
  public static int computeFinderScore(ByteMatrix matrix) {
    final byte[][] bits = matrix.getArray();
    int slots = matrix.getWidth();
    int rowsOrColumns = matrix.getHeight();
    int score = 0;
    for (int i = 0; i < rowsOrColumns; i++) {
      for (int j = 0; j < slots; j++) {
        final byte[] bitsI = bits[i];
        // Looks for the 1011101 sequence starting at column j with four light cells before or
        // after it; the row and column tests both run at each cell, so one position can add 2.
        if (j + 6 < slots &&
            bitsI[j] == 1 &&
            bitsI[j + 1] == 0 &&
            bitsI[j + 2] == 1 &&
            bitsI[j + 3] == 1 &&
            bitsI[j + 4] == 1 &&
            bitsI[j + 5] == 0 &&
            bitsI[j + 6] == 1 &&
            (isRowRangeClear(bitsI, j - 4, j) || isRowRangeClear(bitsI, j + 7, j + 11))) {
          score++;
        }
        // The same test run down column j, starting at row i.
        if (i + 6 < rowsOrColumns &&
            bits[i][j] == 1 &&
            bits[i + 1][j] == 0 &&
            bits[i + 2][j] == 1 &&
            bits[i + 3][j] == 1 &&
            bits[i + 4][j] == 1 &&
            bits[i + 5][j] == 0 &&
            bits[i + 6][j] == 1 &&
            (isColumnRangeClear(bits, j, i - 4, i) || isColumnRangeClear(bits, j, i + 7, i + 11))) {
          score++;
        }
      }
    }
    return score * 40;
  }

  public static boolean isRowRangeClear(byte[] array, int from, int to) {
    // The range is half-open and clipped to the array, so cells beyond the edge count as light,
    // and a range lying wholly outside gives true.
    int start = Math.max(from, 0);
    int end = Math.min(to, array.length);
    for (int i = start; i < end; i++) {
      if (array[i] == 1) {
        return false;
      }
    }
    return true;
  }

  public static boolean isColumnRangeClear(byte[][] bits, int column, int from, int to) {
    // Same clipping as the row variant, applied to the row indices of one column.
    int start = Math.max(from, 0);
    int end = Math.min(to, bits.length);
    for (int i = start; i < end; i++) {
      if (bits[i][column] == 1) {
        return false;
      }
    }
    return true;
  }

  // Score M4 - larger percentage of dark modules in the symbol
  public static int computeBalanceScore(ByteMatrix matrix) {
    final byte[][] array = matrix.getArray();
    int slots = matrix.getWidth();
    int rowsOrColumns = matrix.getHeight();
    int darkCount = 0;
    for (int i = 0; i < rowsOrColumns; i++) {
      final byte[] arrayI = array[i];
      for (int j = 0; j < slots; j++) {
        if (arrayI[j] == 1) {
          darkCount++;
        }
      }
    }
    int unit = matrix.getHeight() * matrix.getWidth();
    // Gives the whole number of 5% steps between the dark share and one half: for 441 cells with
    // 265 dark, |530 − 441| * 10 / 441 = 2, so the score is 20.
    int fivePercentVariances = Math.abs((darkCount << 1) - unit) * 10 / unit;
    return fivePercentVariances * 10;
  }

  /**
   *  Encapsulates several variations of mask patterns...
   *
   * @param maskPattern pattern to check
   * @param i first coordinate
   * @param j second coordinate
   * @return true if the squares must be inverted, false otherwise
   */
  public static boolean getDataMaskBit(int maskPattern, int i, int j) {
    // Patterns 0 through 7 are valid; any other value throws IllegalArgumentException.
    switch (maskPattern) {
      case 0:
        return (i + j) % 2 == 0;
      case 1:
        return 0 == j % 2;
      case 2:
        return i % 3 == 0;
      case 3:
        return (i + j) % 3 == 0;
      case 4:
        return (j / 2 + i / 3) % 2 == 0;
      case 5:
        // True only when i*j is both even and divisible by 3, since both added terms are
        // non-negative.
        return ((i * j) & 1) + (i * j) % 3 == 0;
      case 6:
        return ((i * j) % 2 + (i * j) % 3) % 2 == 0;
      case 7:
        return ((i + j) % 2 + (i * j) % 3) % 2 == 0;
      default:
        throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
    }
  }
}
