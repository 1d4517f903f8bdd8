package app.core;

/**
 * Thrown when a barcode was read but its check characters or error correction don't agree. One
 * shared instance.
 */
public final class ChecksumException extends NoStackTraceException {
    public static final ChecksumException instance = new ChecksumException();

    public static ChecksumException create() {
        return instance;
    }

    public static ChecksumException instance() {
        return instance;
    }
}
