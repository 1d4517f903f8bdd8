/*
 * Copies a slice, given by start offset and length, into a new byte array.
 */
package app.core;

import java.util.Arrays;

public final class ByteSlicer implements ByteTransform {
    @Override
    public final byte[] process(byte[] bArr, int i, int i2) {
        return Arrays.copyOfRange(bArr, i, i2 + i);
    }
}
