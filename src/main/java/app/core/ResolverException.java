package app.core;

/** Thrown when a file or URI can't be resolved or uploaded. */
public class ResolverException extends Exception {
    public ResolverException(String message) {
        super(message);
    }
}
