/*
 * Empty abstract class; subclasses supply any behaviour it is used for.
 */
package app.core;

public abstract class FailureHandler {}
