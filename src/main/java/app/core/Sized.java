/*
 * Interface for objects that report their size as an int.
 */
package app.core;

public interface Sized {
  int size();
}
