package app.core;

/**
 * The parse error raised on invalid UTF-8 and by message schemas.
 */
public class ProtocolException extends InvalidProtocolBufferException {

    public ProtocolException(String message) {
        super(message);
    }
}
