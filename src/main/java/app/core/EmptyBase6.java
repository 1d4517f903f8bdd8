/*
 * Abstract base type with no members, used only through subclasses.
 */
package app.core;

public abstract class EmptyBase6 {
}
