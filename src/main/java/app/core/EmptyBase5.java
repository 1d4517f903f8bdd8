package app.core;

/**
 * Abstract base with no members; extending it adds no behaviour.
 */
public abstract class EmptyBase5 {
}
