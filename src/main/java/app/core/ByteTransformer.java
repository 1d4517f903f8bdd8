/*
 * Abstract hook mapping an int and a byte range to an int.
 */
package app.core;

public abstract class ByteTransformer {
  public abstract int transform(int value, byte[] buffer, int offset,
      int length);
}
