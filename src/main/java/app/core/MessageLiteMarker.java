package app.core;

/** Marks a lite protocol message or a type built with one. */
public interface MessageLiteMarker {
}
