/*
 * An empty abstract class that declares no fields, constructors or methods.
 */
package app.core;

public abstract class AbstractHolder3 {
}
