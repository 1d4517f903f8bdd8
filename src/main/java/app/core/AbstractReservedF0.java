package app.core;

/**
 * Placeholder.
 */
public abstract class AbstractReservedF0 {}
