package app.core;

/** Supplies a value. */
public interface ValueSupplier {
    Object get();
}
