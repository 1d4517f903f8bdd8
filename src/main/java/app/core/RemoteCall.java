/*
 * Empty abstract class with nothing declared in its body.
 */
package app.core;

public abstract class RemoteCall {}
