/*
 * Checked exception built from a code, a message and a cause; the message and cause go to
 * Exception.
 */
package app.core;

public final class ErrorWithCode extends Exception {
    public ErrorWithCode(int code, String message, Throwable cause) {
        super(message, cause);
    }
}
