/*
 * Declares a single no-argument get method that supplies an object.
 */
package app.core;

public interface Producer {
	Object get();
}
