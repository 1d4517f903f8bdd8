/*
 * An exception that carries an integer code, and whose message is passed through
 * Preconditions3.requireNonEmpty before it reaches Exception.
 */
package app.core;

public class CodedException extends Exception {
    public final int code;

    public CodedException(String message, int code) {
        super(Preconditions3.requireNonEmpty(message, "Provided message must not be empty."));
        this.code = code;
    }

    public CodedException(String message, int code, Throwable cause) {
        super(Preconditions3.requireNonEmpty(message, "Provided message must not be empty."), cause);
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
