/*
 * Empty abstract type that declares nothing.
 */
package app.core;

public abstract class EmptyHolder {}
