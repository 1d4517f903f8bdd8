/*
 * Empty abstract class with no fields or methods, usable only as a base type.
 */
package app.core;

public abstract class AbstractMarkerFour {
}
