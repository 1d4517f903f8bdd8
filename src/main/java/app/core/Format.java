package app.core;

/**
 * The scan format that ScannerOptions carries; no caller reads into it.
 */
public final class Format {
}
