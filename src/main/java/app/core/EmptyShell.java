/*
 * Abstract type with an empty body.
 */
package app.core;

public abstract class EmptyShell {}
