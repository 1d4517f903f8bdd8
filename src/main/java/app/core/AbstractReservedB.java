package app.core;

/**
 * Placeholder.
 */
public abstract class AbstractReservedB {}
