/*
 * Empty abstract class declaring no members, serving only as a base type.
 */
package app.core;

public abstract class AbstractMarkerThree {
}
