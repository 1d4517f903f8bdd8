/*
 * Declares an abstract type with no fields or methods, so any behaviour comes from subclasses.
 */
package app.core;

public abstract class AbstractMarkerKind {}
