package app.core;

/**
 * Thrown when a barcode was found but its content breaks the format's rules. One shared instance.
 */
public final class FormatException extends NoStackTraceException {
    public static final FormatException instance = new FormatException();

    public static FormatException create() {
        return instance;
    }

    public static FormatException getInstance() {
        return instance;
    }

    public static FormatException instance() {
        return instance;
    }
}
