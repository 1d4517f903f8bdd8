package app.core;

/** Sets the initial value of the boolean to {@code false} */
public final class BooleanThreadLocal extends ThreadLocal {
  @Override
  public final Object initialValue() {
    // Each thread sees false until it sets its own value.
    return Boolean.FALSE;
  }
}
