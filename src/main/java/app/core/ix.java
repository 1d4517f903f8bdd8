package app.core;

/**
 * The same reader as SafeParcelReader, under the name some callers use.
 */
public abstract class ix extends SafeParcelReader {
}
