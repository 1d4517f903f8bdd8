package app.core;

/**
 * Carries, unchecked, an IOException met while writing JSON.
 */
public final class JsonStreamException extends RuntimeException {
    public JsonStreamException(Throwable cause) {
        super(cause);
    }
}
