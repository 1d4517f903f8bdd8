/*
 * Abstract base class with no members, declared for subtyping only.
 */
package app.core;

public abstract class EmptyBase {
}
