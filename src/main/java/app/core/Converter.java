/*
 * Single-method contract that turns an arbitrary object into a Task.
 */
package app.core;

public interface Converter
{
  public abstract Task convert(Object paramObject);
}
