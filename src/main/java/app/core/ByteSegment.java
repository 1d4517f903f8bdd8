package app.core;

/** An immutable run of bytes: a flat piece or a rope of pieces. */
public abstract class ByteSegment {
    public static final ByteSegment EMPTY = new FlatSegment(new byte[0]);

    public abstract int size();

    /** True for a piece that holds its bytes in one array. */
    public abstract boolean isFlat();

    /** Depth of the rope tree; 0 for a flat piece. */
    public abstract int getLevel();

    public abstract boolean isLeaf();
}
