package app.core;

/**
 * The type that TypeTokenFactory's component is registered under.
 */
public abstract class TypeTokenBase {
}
