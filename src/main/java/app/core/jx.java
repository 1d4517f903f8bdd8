package app.core;

/**
 * The same writer as SafeParcelWriter, under the name some callers use.
 */
public abstract class jx extends SafeParcelWriter {
}
