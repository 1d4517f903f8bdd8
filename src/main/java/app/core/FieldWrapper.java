/*
 * Holds a reflective Field, rejecting null at construction with a NullPointerException, and prints
 * as that field's own text.
 */
package app.core;

import java.lang.reflect.Field;
import java.util.Objects;

public final class FieldWrapper {
  public final Field reflectedField;

  public FieldWrapper(Field f) {
    this.reflectedField = Objects.requireNonNull(f);
  }

  @Override
  public String toString() {
    return this.reflectedField.toString();
  }
}
