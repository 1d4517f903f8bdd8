/*
 * Declares a memberless abstract type that other classes can extend or use as a shared reference
 * type.
 */
package app.core;

public abstract class AbstractPlaceholderState {}
