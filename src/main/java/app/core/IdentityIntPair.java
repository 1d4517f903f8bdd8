/*
 * Pairs an object with an int as a key compared by reference identity, not equals, so equal but
 * distinct objects stay separate keys.
 */
package app.core;

public final class IdentityIntPair {
  public final Object reference;
  public final int code;

  public IdentityIntPair(Object reference, int code) {
    this.reference = reference;
    this.code = code;
  }

  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof IdentityIntPair)) {
      return false;
    }
    IdentityIntPair that = (IdentityIntPair) o;
    return this.reference == that.reference && this.code == that.code;
  }

  @Override
  public final int hashCode() {
    // An identity hash of 3 with code 5 gives 3 * 65535 + 5 = 196610; larger products wrap around
    // in int arithmetic.
    return System.identityHashCode(reference) * 0xFFFF + code;
  }

}
