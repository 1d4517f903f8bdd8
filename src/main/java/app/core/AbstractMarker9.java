/*
 * Declares an empty abstract class that has no members and no behaviour of its own.
 */
package app.core;

public abstract class AbstractMarker9 {
}
