package app.core;

/**
 * A JSON reply that could not be read: malformed, or without a field the reader needs.
 */
public class InvalidJsonException extends Exception {
    public InvalidJsonException(Throwable cause) {
        super(cause);
    }
}
