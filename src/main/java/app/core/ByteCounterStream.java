/*
 * OutputStream that discards every byte written and only counts them, so callers can measure
 * output size. The count grows by one per single write and by the array or slice length otherwise.
 */
package app.core;

import java.io.OutputStream;

public final class ByteCounterStream extends OutputStream {

    public long count = 0;

    @Override
    public void write(int oneByte) {
        count++;
    }

    @Override
    public void write(byte[] bytes) {
        count += bytes.length;
    }

    @Override
    public void write(byte[] bytes, int off, int len) {
        // The last test catches int overflow; for example, off 1 with len Integer.MAX_VALUE sums
        // to a negative number.
        if (off < 0 || off > bytes.length || len < 0 || off + len > bytes.length || off + len < 0) {
            throw new IndexOutOfBoundsException();
        }
        count += len;
    }

    public long getCount() {
        return count;
    }


}
