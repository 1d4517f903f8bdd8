/*
 * Decodes a QR code symbol from a bit grid. decode first reads the grid as it is given through
 * decodeBlocks. If that fails, it unmasks the grid, rereads the version and format, mirrors the
 * grid and tries again. decodeBlocks splits the codewords into shards, corrects each shard with
 * decodeBlock over the QR code Galois field, and joins their data codewords for QrDecoder.
 */
package app.core;

import java.util.Map;

public final class ReedSolomonDecoder {

  public final ErrorCorrector decoder;

  public ReedSolomonDecoder() {
    decoder = new ErrorCorrector(GaloisField.QR_CODE_FIELD);
  }

  /**
   * Bytes are widened to unsigned ints, so -1 becomes 255. With 26 bytes and 19 data codewords,
   * the corrector is told there are 7 error-correction codewords, and only the 19 corrected data
   * bytes are copied back.
   */
  public final void decodeBlock(byte[] bytes, int codewordsNumber) throws ChecksumException {
    int[] ints = new int[bytes.length];
    for (int i = 0; i < bytes.length; i++) {
      ints[i] = bytes[i] & 0xFF;
    }
    try {
      decoder.decode(ints, bytes.length - codewordsNumber);
    } catch (CorrectionException ignored) {
      throw ChecksumException.instance();
    }
    for (int i = 0; i < codewordsNumber; i++) {
      bytes[i] = (byte) ints[i];
    }
  }

  public DecodeResult decode(BitGrid bits, Map hints) throws FormatException, ChecksumException {
    BitGridParser parser = new BitGridParser(bits);
    FormatException parserFormatException = null;
    ChecksumException parserChecksumException = null;
    try {
      return decodeBlocks(parser, hints);
    } catch (FormatException e) {
      parserFormatException = e;
    } catch (ChecksumException e) {
      parserChecksumException = e;
    }
    try {
      parser.removeMask();
      parser.reset(true);
      parser.readVersion();
      parser.readFormatInformation();
      parser.mirror();
      DecodeResult result = decodeBlocks(parser, hints);
      result.setExtra(new ResultPointSwapper(true));
      return result;
    } catch (FormatException | ChecksumException e) {
      // When the retry also fails, the first attempt's exception is rethrown, and a format error
      // from that attempt wins over a checksum error.
      if (parserFormatException != null) {
        throw parserFormatException;
      }
      throw parserChecksumException;
    }
  }

  public final DecodeResult decodeBlocks(BitGridParser parser, Map hints)
      throws FormatException, ChecksumException {
    SymbolVersion version = parser.readVersion();
    ErrorCorrectionLevel level = parser.readFormatInformation().getErrorCorrectionLevel();
    byte[] codewords = parser.readCodewords();
    Shard[] shards = Shard.split(codewords, version, level);
    // getIndex is used as each shard's data codeword count, so the sum gives the output buffer its
    // exact size.
    int dataBlocksCount = 0;
    for (Shard shard : shards) {
      dataBlocksCount += shard.getIndex();
    }
    byte[] bytes = new byte[dataBlocksCount];
    int position = 0;
    for (Shard shard : shards) {
      byte[] shardBytes = shard.getData();
      int numDataCodewords = shard.getIndex();
      decodeBlock(shardBytes, numDataCodewords);
      for (int i = 0; i < numDataCodewords; i++) {
        bytes[position++] = shardBytes[i];
      }
    }
    return QrDecoder.decode(bytes, version, level, hints);
  }
}
