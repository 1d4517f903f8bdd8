package app.core;

/**
 * A source of bytes read by index, such as a chunk of a byte string.
 */
public interface ChunkSource {

    byte byteAt(int index);

    int size();
}
