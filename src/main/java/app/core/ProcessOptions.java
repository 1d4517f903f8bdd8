package app.core;

/** Options of a processing call. */
public interface ProcessOptions {
}
