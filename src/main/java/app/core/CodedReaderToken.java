package app.core;

/**
 * Marker handed to a coded reader's constructor.
 */
public final class CodedReaderToken {
}
