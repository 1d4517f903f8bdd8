/*
 * Base for a protobuf-style input reader that holds recursion and size limits and offers zigzag
 * decoding helpers. newInstance returns a CodedInput over a slice of a byte array.
 */
package app.core;

public abstract class CodedReader {
    /**
     * Defaults allow nesting up to 100 levels, effectively no size limit, and no aliasing.
     */
    public int recursionLimit = 100;
    public int sizeLimit = Integer.MAX_VALUE;
    public boolean aliasing = false;

    public CodedReader() {}

    public CodedReader(CodedReaderToken token) {
        this();
    }

    public static CodedReader newInstance(byte[] data, int offset, int len, boolean bufferIsImmutable) {
        // Reading starts at the given offset into the array as a mutable buffer.
        CodedReader result =
                new CodedInput(data, offset, len, false);
        try {
            // Limits reading to the given length.
            result.pushLimit(len);
        } catch (InvalidProtocolBufferException ex) {
            // A limit failure is rethrown as IllegalArgumentException, so newInstance declares no
            // checked exception.
            throw new IllegalArgumentException(ex);
        }
        return result;
    }

    public abstract int readTag();

    public abstract int pushLimit(int byteLimit) throws InvalidProtocolBufferException;

    public static long decodeZigZag64(final long n) {
        // Maps zigzag-encoded values back to signed ones: 0 becomes 0, 1 becomes -1, 2 becomes 1.
        // For 3, 3>>>1 is 1 and -(3&1) is -1, and 1 ^ -1 gives -2.
        return (n >>> 1) ^ -(n & 1);
    }

    public static int decodeZigZag32(final int n) {
        return (n >>> 1) ^ -(n & 1);
    }
}
