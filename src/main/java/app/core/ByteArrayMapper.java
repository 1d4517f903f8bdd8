/*
 * Converts by casting the input to byte[], so any other non-null type throws ClassCastException.
 */
package app.core;

public final class ByteArrayMapper implements Converter {
  @Override
  public final Object apply(Object obj) {
    return (byte[]) obj;
  }
}
