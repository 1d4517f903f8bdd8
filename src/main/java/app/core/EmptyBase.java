/*
 * Abstract class with no members, serving only as a supertype.
 */
package app.core;

public abstract class EmptyBase {}
