package app.core;

/**
 * The coded reader's parse error, with the factories for its two limit failures.
 */
public class InvalidMessageException extends InvalidProtocolBufferException {

    public InvalidMessageException(String message) {
        super(message);
    }

    /** A length read from the input was negative. */
    public static InvalidMessageException negativeSize() {
        return new InvalidMessageException(
                "CodedInputStream encountered an embedded string or message which claimed to have negative size.");
    }

    /** The input ended, or a limit went past the enclosing one, in the middle of a field. */
    public static InvalidMessageException truncatedMessage() {
        return new InvalidMessageException(
                "While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
    }
}
