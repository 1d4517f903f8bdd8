/*
 * An abstract class with no fields or methods; it only supplies a type.
 */
package app.core;

public abstract class AbstractEmptyMarker {
}
