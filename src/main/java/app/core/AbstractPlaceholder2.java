/*
 * Declares an empty abstract class with no members or behaviour.
 */
package app.core;

public abstract class AbstractPlaceholder2 {}
