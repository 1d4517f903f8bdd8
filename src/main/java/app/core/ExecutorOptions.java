package app.core;

/**
 * The options an executor is asked for with; the default factory makes the same single-thread
 * pool for every one.
 */
public final class ExecutorOptions {
}
