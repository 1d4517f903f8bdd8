/*
 * Declares a single attach method whose argument is another Attachable.
 */
package app.core;

public interface Attachable {

  void attach(Attachable attachHandle);
}
