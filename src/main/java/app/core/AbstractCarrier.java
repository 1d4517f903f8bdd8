package app.core;

/** Marker argument of the rope constructors; always passed as null. */
public abstract class AbstractCarrier {
}
