/*
 * Declares an abstract base class that has no members or behavior.
 */
package app.core;

public abstract class BaseMarker3 {
}
