/*
 * An empty abstract class that declares no fields or methods, so it adds no behavior of its own.
 */
package app.core;

public abstract class AbstractSessionModel {}
