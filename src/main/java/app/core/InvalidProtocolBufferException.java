package app.core;

import java.io.IOException;

/**
 * Thrown when protocol-buffer input is truncated or malformed.
 */
public class InvalidProtocolBufferException extends IOException {

    public InvalidProtocolBufferException(String message) {
        super(message);
    }
}
