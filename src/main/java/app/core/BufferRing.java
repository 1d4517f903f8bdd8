/*
 * Keeps a fixed set of byte blocks and a cursor over them, and copies them out as a 2D byte array.
 * The cursor starts before the first block, so advance() must be called before current().
 */
package app.core;

public final class BufferRing {

    public final int blockSize;
    public final int capacity;
    public final ByteBlock[] buffers;
    public int position;

    public BufferRing(int capacity, int blockSize) {
        buffers = new ByteBlock[capacity];
        int i = 0;
        for (int length = buffers.length; i < length; ++i) {
            // Each block holds 17 * (blockSize + 4) + 1 bytes; for example, blockSize 10 gives 17
            // * 14 + 1 = 239 bytes.
            buffers[i] = new ByteBlock(17 * (blockSize + 4) + 1);
        }
        // The stored width is 17 times the argument, so blockSize 10 is stored as 170.
        this.blockSize = 1 * blockSize * 17;
        this.capacity = capacity;
        // With position at -1, current() throws ArrayIndexOutOfBoundsException until advance()
        // runs; callers must also keep position below capacity.
        position = -1;
    }

    public ByteBlock current() {
        return buffers[position];
    }

    public byte[][] extract(int blockSize, int step) {
        final int totalRows = capacity * step;
        final int totalCols = this.blockSize * blockSize;
        final byte[][] array = new byte[totalRows][totalCols];
        // rows are filled bottom-up, each buffer repeated `step` times
        for (int i = 0; i < this.capacity * step; ++i) {
            // With capacity 2 and step 3, i runs from 0 to 5 and reads buffers 0,0,0,1,1,1 into
            // rows 5,4,3,2,1,0, so buffer 0 fills the bottom three rows.
            array[this.capacity * step - i - 1] = buffers[i / step].getScaledRow(blockSize);
        }
        return array;
    }

    public void advance() {
        position++;
    }

}
