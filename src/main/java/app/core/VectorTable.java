package app.core;

import java.nio.ByteBuffer;

/**
 * A table that is an element of a FlatBuffers vector of tables.
 */
public final class VectorTable extends BaseTable {
    public VectorTable wrapAt(int pos, ByteBuffer buffer) {
        init(pos, buffer);
        return this;
    }
}
