package app.core;

/** One element of a pair. */
public interface PairElement {
}
