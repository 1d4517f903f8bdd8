package app.core;

/**
 * Abstract type with no members, holding neither state nor behaviour.
 */
public abstract class AbstractOperation {
}
