/*
 * Empty abstract class that declares no members for subclasses to inherit.
 */
package app.core;

public abstract class UnusedBase10 {
}
