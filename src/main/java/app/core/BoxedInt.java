package app.core;

public class BoxedInt extends ValueHolder3 {

  public Integer value2;

  public BoxedInt(int value) {
    this.value2 = StringUtils.boxInt(value);
  }

  public static BoxedInt of(int value) {
    return new BoxedInt(value);
  }

  /**
   * Throws NullPointerException if the public value2 field was set to null.
   */
  /** The value (getValue2), as the transfer screens call it. */
  public int getNumber() {
    return getValue2();
  }

  public int getValue2() {
    return this.value2.intValue();
  }

  public int intValue() {
    return getValue2();
  }

    /** The size in pixels that the setting holds (getValue2). */
    public int getPixels() {
        return getValue2();
    }

  /** The size in pixels (getValue2), as the customer-number form calls it. */
  public int getSize() {
    return getValue2();
  }
}
