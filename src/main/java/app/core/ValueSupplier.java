package app.core;

/** Supplies a value; it serves wherever a ValueProvider is asked for. */
public interface ValueSupplier extends ValueProvider {
    Object get();
}
