/*
 * Abstract type declaring no members; subclasses provide all behaviour.
 */
package app.core;

public abstract class ResultHandler {}
