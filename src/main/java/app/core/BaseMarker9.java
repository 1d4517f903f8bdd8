/*
 * Abstract base type with no members; subclasses supply everything.
 */
package app.core;

public abstract class BaseMarker9 {
}
