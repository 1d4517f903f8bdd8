/*
 * Empty abstract base class; subclasses inherit no members from it.
 */
package app.core;

public abstract class EmptyBase7 {
}
