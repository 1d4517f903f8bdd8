/*
 * An abstract class with no members, serving only as a base type.
 */
package app.core;

public abstract class ViewHolderBase {
}
