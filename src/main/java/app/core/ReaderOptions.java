package app.core;

/**
 * Options a coded reader may be created with; the readers here take none.
 */
public final class ReaderOptions {
}
