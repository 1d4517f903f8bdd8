package app.core;

/**
 * Grayscale source with a fixed width and height. Subclasses supply the pixels, one byte per pixel
 * read as unsigned 0 to 255.
 */
public abstract class LuminanceSource {

  public final int width;
  public final int height;

  public LuminanceSource(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /**
   * @return The width of the bitmap.
   */
  public final int getWidth() {
    return width;
  }

  /**
   * @return The height of the bitmap.
   */
  public final int getHeight() {
    return height;
  }

  /**
   * Fetches the entire luminance matrix.
   *
   * @return array of bytes containing all the luminance data.
   */
  public abstract byte[] getMatrix();

  /**
   * Fetches a single row of luminance data.
   *
   * @param y   The row to fetch, from 0 to height-1.
   * @param row An optional preallocated byte array that may be used to store the row data.
   * @return A byte array containing the target row.
   */
  public abstract byte[] getRow(int y, byte[] row);

  /**
   * @return Whether this subclass supports cropping.
   */
  public boolean isCropSupported() {
    return false;
  }

  /**
   * Returns a new object with the same pixels as the current object but with orientation rotated 90 degrees counter-clockwise.
   * Not supported by default.
   *
   * @return A rotated version of this object.
   */
  public LuminanceSource rotateCounterClockwise() {
    // Subclasses that support rotation must override this method. Otherwise every call throws.
    throw new UnsupportedOperationException("This luminance source does not support rotation by 90 degrees.");
  }

  /**
   * @return An {@link InvertedImage} wrapping this {@link LuminanceSource}.
   */
  public LuminanceSource invert() {
    return new InvertedImage(this);
  }

  // Prints a simple, human-readable representation of this object, for debugging or other purposes.
  @Override
  public final String toString() {
    int width = this.width;
    byte[] row = new byte[width];
    // Each row takes width characters plus a newline, so the buffer never grows.
    StringBuilder result = new StringBuilder(height * (width + 1));
    for (int y = 0; y < height; y++) {
      // getRow may return a different array than the one passed in, so its result replaces row.
      row = getRow(y, row);
      for (int x = 0; x < this.width; x++) {
        // The & 0xFF makes the byte unsigned. Bands of 64 map 0–63 to '#', 64–127 to '+', 128–191
        // to '.' and 192–255 to ' '.
        int luminance = row[x] & 0xFF;
        char c;
        if (luminance < 0x40) {
          c = '#';
        } else if (luminance < 0x80) {
          c = '+';
        } else if (luminance < 0xC0) {
          c = '.';
        } else {
          c = ' ';
        }
        result.append(c);
      }
      result.append('\n');
    }
    return result.toString();
  }

}
