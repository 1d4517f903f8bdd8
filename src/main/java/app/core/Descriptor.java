package app.core;

/** Describes a validated record. */
public interface Descriptor {
}
