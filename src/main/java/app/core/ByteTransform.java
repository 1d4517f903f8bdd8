/*
 * Declares one transform over a slice of a byte array.
 */
package app.core;

public interface ByteTransform {
    byte[] process(byte[] data, int offset, int size);
}
