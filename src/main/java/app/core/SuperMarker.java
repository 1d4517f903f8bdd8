/*
 * An abstract Observer base class that adds no members of its own.
 */
package app.core;

public abstract class SuperMarker implements Observer {
}
