package app.core;

/**
 * Where string flags are read from (FlagReader).
 */
public abstract class FlagSource {
}
