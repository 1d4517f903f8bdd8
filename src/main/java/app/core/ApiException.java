/*
 * Defines an abstract checked exception whose message-taking constructors reject an empty detail
 * message before passing it to Exception.
 */
package app.core;

public abstract class ApiException extends Exception {
    public ApiException() {
    }

    public ApiException(String message) {
        super(Preconditions2.checkNotEmpty(message, "Detail message must not be empty"));
    }

    public ApiException(String message, Throwable cause) {
        super(Preconditions2.checkNotEmpty(message, "Detail message must not be empty"), cause);
    }
}
