package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FlatTable extends BaseTable {
  public static FlatTable fromBuffer(ByteBuffer _bb) { return fromBufferInto(_bb, new FlatTable()); }
  public static FlatTable fromBufferInto(ByteBuffer _bb, FlatTable obj) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    // The root table offset is a little-endian int read at position and made absolute by adding
    // position.
    return obj.wrapAt(_bb.getInt(_bb.position()) + _bb.position(), _bb); }
  public FlatTable wrapAt(int _i, ByteBuffer _bb) { initAt(_i, _bb); return this; }

  public void initAt(int _i, ByteBuffer _bb) { init(_i, _bb); }
  /**
   * Field 6 is a vector of 4-byte table offsets. An absent field returns null, and getVectorLength
   * returns 0.
   */
  public VectorTable getVectorElement(VectorTable obj, int j) { int o = field(6); return o != 0 ? obj.wrapAt(indirect(offsetOf(o) + j * 4), buffer) : null; }
  public int getVectorLength() { int o = field(6); return o != 0 ? readLength(o) : 0; }
  public int getNumber() { int o = field(4); return o != 0 ? buffer.getInt(o + pos) : 0; }
}
