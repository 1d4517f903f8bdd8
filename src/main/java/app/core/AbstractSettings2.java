/*
 * An empty abstract class that adds no state or behaviour.
 */
package app.core;

public abstract class AbstractSettings2 {}
