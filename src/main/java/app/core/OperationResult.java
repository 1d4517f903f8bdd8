package app.core;

/** The outcome of a request that an operation is told of; no file reads it. */
public interface OperationResult {
}
