/*
 * Empty abstract class with no members, usable only for subclassing.
 */
package app.core;

public abstract class AbstractMarkerTwo {
}
