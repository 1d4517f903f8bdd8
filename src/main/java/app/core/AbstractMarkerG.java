/*
 * Empty abstract class with no fields or methods, used only as a type.
 */
package app.core;

public abstract class AbstractMarkerG {
}
