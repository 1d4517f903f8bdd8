/*
 * Empty abstract class declaring no members; only subclasses can be instantiated.
 */
package app.core;

public abstract class SentinelBase {}
