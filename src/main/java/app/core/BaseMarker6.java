/*
 * Empty abstract class with no members, used only as a base.
 */
package app.core;

public abstract class BaseMarker6 {}
