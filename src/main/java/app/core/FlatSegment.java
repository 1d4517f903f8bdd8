package app.core;

/** A flat {@link ByteSegment} over a byte array that it doesn't change. */
public final class FlatSegment extends IndexedNode {
    public final byte[] bytes;

    public FlatSegment(byte[] bytes) {
        super(null);
        this.bytes = bytes;
    }

    @Override
    public int size() {
        return bytes.length;
    }

    @Override
    public boolean isFlat() {
        return true;
    }

    /** Whether other's bytes from j on, as many as this holds from i on, equal these. */
    @Override
    public boolean matchesAt(ByteSegment other, int i, int j) {
        if (!(other instanceof FlatSegment)) {
            return false;
        }
        byte[] theirs = ((FlatSegment) other).bytes;
        int length = bytes.length - i;
        if (j + length > theirs.length) {
            return false;
        }
        for (int k = 0; k < length; k++) {
            if (bytes[i + k] != theirs[j + k]) {
                return false;
            }
        }
        return true;
    }
}
