/*
 * Splits a symbol's interleaved codeword bytes back into its error-correction blocks. The input
 * length must equal the version's total codeword count, or IllegalArgumentException is thrown.
 * Each block gets a buffer of its data count plus the per-block EC count. Data codewords are dealt
 * round-robin across the blocks, the longer blocks then take one extra data byte each, and the EC
 * codewords are dealt round-robin last. Each shard's index field holds its data codeword count.
 */
package app.core;

/** Represents a block in a sequence of blocks. */
public final class Shard {
  public final int index;
  public final byte[] data;

  public Shard(int index, byte[] data) {
    this.index = index;
    this.data = data;
  }

  public static Shard[] split(byte[] bytes, SymbolVersion dimension, ErrorCorrectionLevel level) {
    if (bytes.length != dimension.getTotalCodewords()) {
      throw new IllegalArgumentException();
    }

    SymbolVersion.EcBlocks ecBlocks = dimension.getEcBlocksForLevel(level);

    int shardCount = 0;
    SymbolVersion.EcBlock[] blocks = ecBlocks.getEcBlocks();
    for (SymbolVersion.EcBlock block : blocks) {
      shardCount += block.getCount();
    }
    Shard[] shards = new Shard[shardCount];

    int shardIndex = 0;
    for (SymbolVersion.EcBlock block : blocks) {
      for (int copy = 0; copy < block.getCount(); copy++) {
        int dataCodewords = block.getDataCodewords();
        int ecCodewords = ecBlocks.getEcCodewordsPerBlock();
        shards[shardIndex++] = new Shard(dataCodewords, new byte[dataCodewords + ecCodewords]);
      }
    }

    int shardLength = shards[0].getData().length;
    // For blocks of 33, 33, 34 and 34 bytes, the scan back from index 3 stops at 1, and the
    // increment makes 2 the first longer block; if all blocks are equal, it ends at shardIndex.
    int longerStart = shardIndex - 1;

    // Find where the longer blocks begin.
    while (longerStart >= 0 && shards[longerStart].getData().length != shardLength) {
      --longerStart;
    }

    longerStart++;
    // This assumes shards[0] is one of the shortest blocks, so this is the data count every block
    // has.
    int shortDataLength = shardLength - ecBlocks.getEcCodewordsPerBlock();
    int byteOffset = 0;

    int target;
    int pos;
    // With four blocks, bytes 0-3 fill position 0 of blocks 0-3, bytes 4-7 fill position 1, and so
    // on.
    for (pos = 0; pos < shortDataLength; ++pos) {
      for (target = 0; target < shardIndex; ++target) {
        shards[target].getData()[pos] = bytes[byteOffset++];
      }
    }

    // Only the longer blocks take one extra data byte, at the position just past the short data
    // length.
    for (target = longerStart; target < shardIndex; ++target) {
      shards[target].getData()[shortDataLength] = bytes[byteOffset++];
    }

    int totalLength = shards[0].getData().length;

    // In the EC area the longer blocks are written one position further on, because their data
    // part is one byte longer.
    for (pos = shortDataLength; pos < totalLength; ++pos) {
      for (int other = 0; other < shardIndex; ++other) {
        int offset = other < longerStart ? pos : pos + 1;
        shards[other].getData()[offset] = bytes[byteOffset++];
      }
    }

    return shards;
  }

  public byte[] getData() {
    return this.data;
  }

  public int getIndex() {
    return this.index;
  }
}
