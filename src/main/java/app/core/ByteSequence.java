package app.core;

/**
 * Bytes read by index.
 */
public interface ByteSequence {

    byte byteAt(int index);

    int size();
}
