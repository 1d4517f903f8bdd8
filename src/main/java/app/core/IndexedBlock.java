/*
 * Segment over a bit matrix and points, handed unchanged to the superclass, that also carries a
 * fixed signed flag, offset and length.
 */
package app.core;

import com.google.zxing.common.BitMatrix;

public final class IndexedBlock extends SegmentBase {
	
  public final boolean signed;
  public final int offset;
  public final int length;

  public IndexedBlock(BitMatrix bits,
                      PointF2[] points,
                      boolean signed,
                      int offset,
                      int length) {
    super(bits, points);
    this.signed = signed;
    this.offset = offset;
    this.length = length;
  }

  public int getOffset() {
    return offset;
  }

  public int getLength() {
    return length;
  }

  public boolean isSigned() {
    return signed;
  }
}
