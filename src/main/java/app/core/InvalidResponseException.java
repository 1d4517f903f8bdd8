package app.core;

/**
 * A reply whose text is no JSON object (JsonObjectWrapper2).
 */
public class InvalidResponseException extends InvalidJsonException {
    public InvalidResponseException(Throwable cause) {
        super(cause);
    }
}
