/*
 * Presents a ChunkSource as a ByteSequence by forwarding byteAt and size to it unchanged.
 */
package app.core;

public final class ByteBufferAdapter implements ByteSequence {
  public final ChunkSource buffer;

  public ByteBufferAdapter(ChunkSource source) {
    this.buffer = source;
  }

  @Override
  public final byte byteAt(int i) {
    return this.buffer.byteAt(i);
  }

  @Override
  public final int size() {
    return this.buffer.size();
  }
}
