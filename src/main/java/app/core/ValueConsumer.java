/*
 * Abstract callback that accepts one value and returns nothing.
 */
package app.core;

public abstract class ValueConsumer {
  public abstract void accept(Object value);
}
