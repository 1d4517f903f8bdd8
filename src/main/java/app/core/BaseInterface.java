package app.core;

/** Base of the keyed lookups. */
public interface BaseInterface {
}
