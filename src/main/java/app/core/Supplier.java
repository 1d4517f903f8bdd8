package app.core;

/**
 * A provider that builds what it supplies (the data-transport and detector factories); it serves
 * wherever a ValueProvider is asked for.
 */
public interface Supplier<T> extends ValueProvider {
}
