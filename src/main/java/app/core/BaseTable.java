package app.core;

import java.nio.ByteBuffer;

/**
 * Reads one table of a FlatBuffers buffer: the table starts at pos, its vtable (the offsets of
 * its fields, as 16-bit values after the vtable's own size and the table's size) sits at pos
 * minus the 32-bit value stored at pos.
 */
public class BaseTable {
    public ByteBuffer buffer;
    public int pos;
    public int vtableStart;
    public int vtableSize;

    public void init(int pos, ByteBuffer buffer) {
        this.buffer = buffer;
        this.pos = pos;
        if (buffer != null) {
            this.vtableStart = pos - buffer.getInt(pos);
            this.vtableSize = buffer.getShort(this.vtableStart);
        } else {
            this.vtableStart = 0;
            this.vtableSize = 0;
        }
    }

    /** The offset of a field from the table start, or 0 when the table does not hold it. */
    public int field(int vtableOffset) {
        return vtableOffset < vtableSize ? buffer.getShort(vtableStart + vtableOffset) : 0;
    }

    /** The absolute position that the 32-bit offset stored at the given position points to. */
    public int indirect(int offset) {
        return offset + buffer.getInt(offset);
    }

    /** The absolute position of the first element of the vector held in the given field. */
    public int offsetOf(int fieldOffset) {
        return indirect(fieldOffset + pos) + 4;
    }

    /** The number of elements of the vector held in the given field. */
    public int readLength(int fieldOffset) {
        return buffer.getInt(indirect(fieldOffset + pos));
    }
}
