/*
 * Interface for objects that can be told to refresh through one method.
 */
package app.core;

public interface Refreshable {
  void refresh();
}
