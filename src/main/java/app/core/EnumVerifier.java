/*
 * Accepts an int only when ValueKind.byNumber maps it to a non-null entry.
 */
package app.core;

public final class EnumVerifier implements TlvList {
  public static final TlvList INSTANCE = new EnumVerifier();

  @Override
  public final boolean verify(int number) {
    return ValueKind.byNumber.forNumber(number) != null;
  }
}
