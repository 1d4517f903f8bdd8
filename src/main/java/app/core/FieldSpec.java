/*
 * Holds a ConfigImpl info field and a Jg0Placeholder field-type placeholder, both set to null.
 */
package app.core;

public final class FieldSpec {

  public final ConfigImpl info = null;
  public final Jg0Placeholder fieldTypePlaceholder = null;
}
