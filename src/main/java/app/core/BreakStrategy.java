package app.core;

/**
 * A line-break strategy handed to TextLayoutBuilder, which takes it for chaining only.
 */
public interface BreakStrategy {
}
