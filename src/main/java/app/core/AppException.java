/*
 * Unchecked exception carrying a message and, optionally, its underlying cause.
 */
package app.core;

public class AppException extends RuntimeException {

    public AppException(String message) {
        super(message);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }
}
