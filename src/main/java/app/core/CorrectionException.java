package app.core;

/** Thrown when a Reed-Solomon block holds more errors than its check symbols can mend. */
public final class CorrectionException extends Exception {
    public CorrectionException(String message) {
        super(message);
    }
}
