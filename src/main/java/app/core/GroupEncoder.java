/*
 * Packs escaped characters four at a time as 6-bit values, three codewords per group. encode fills
 * a buffer and flushes full groups until the lookahead stops choosing groups of four. writeRun
 * then settles the final partial group, either writing it or rewinding pos so the leftover
 * characters are encoded again, and on every exit it signals encoder change 0.
 */
package app.core;

public final class GroupEncoder implements Encoder {
  @Override
  public void encode(EncoderState encoderState) {
    StringBuilder buffer = new StringBuilder();

    while (encoderState.hasMoreCharacters()) {
      appendEscaped(encoderState.getCurrentChar(), buffer);
      ++encoderState.pos;
      if (buffer.length() < 4) {
        continue;
      }
      encoderState.writeCodewords(packChunk(buffer, 0));
      buffer.delete(0, 4);
      // After each full group, lookAheadTest must still return this group size; otherwise encoding
      // hands over to encoder 0 and the loop stops.
      if (CodecUtil.lookAheadTest(encoderState.getMessage(), encoderState.pos, getGroupSize())
          != getGroupSize()) {
        encoderState.signalEncoderChange(0);
        break;
      }
    }

    // 0x1F marks the end of the group
    writeRun(encoderState, buffer.append('\u001f'));
  }

  /** Packs up to four 6-bit values into up to three bytes. */
  private static String packChunk(CharSequence sequence, int startPos) {
    int length = sequence.length() - startPos;
    if (length == 0) {
      throw new IllegalStateException("StringBuilder must not be empty");
    } else {
      char first = sequence.charAt(startPos);
      char second = length >= 2 ? sequence.charAt(startPos + 1) : '\0';
      char third = length >= 3 ? sequence.charAt(startPos + 2) : '\0';
      char fourth = length >= 4 ? sequence.charAt(startPos + 3) : '\0';

      // Four 6-bit values fill 24 bits. "ABCD" escapes to 1, 2, 3, 4, packs to 270532 and yields
      // bytes 4, 32, 196. Missing values count as 0 and their trailing bytes are dropped.
      int packed = (first << 18) + (second << 12) + (third << 6) + fourth;
      char byte1 = (char) (packed >> 16 & 255);
      char byte2 = (char) (packed >> 8 & 255);
      char byte3 = (char) (packed & 255);
      StringBuilder packChunktSb = new StringBuilder(3);
      packChunktSb.append(byte1);
      if (length >= 2) {
        packChunktSb.append(byte2);
      }

      if (length >= 3) {
        packChunktSb.append(byte3);
      }

      return packChunktSb.toString();
    }
  }

  public static void writeRun(EncoderState stateSb, CharSequence buffer) {
    try {
      int length = buffer.length();
      if (length == 0) {
        return;
      }

      boolean restInAscii = true;
      // When only the terminator is buffered, nothing is written if the remaining characters fit
      // and at most two codewords are spare. A symbol one codeword larger is tried first when they
      // do not fit.
      if (length == 1) {
        stateSb.updateSymbolInfo();
        int available = stateSb.getSymbolInfo().getDataCapacity() - stateSb.getCodewordCount();
        int remaining = stateSb.getRemainingCharacters();
        if (remaining > available) {
          stateSb.updateSymbolInfoFor(stateSb.getCodewordCount() + 1);
          available = stateSb.getSymbolInfo().getDataCapacity() - stateSb.getCodewordCount();
        }

        if (remaining <= available && available <= 2) {
          return;
        }
      }

      if (length > 4) {
        throw new IllegalStateException("Count must not exceed 4");
      }

      int restChars = length - 1;
      String encoded = packChunk(buffer, 0);
      // At most two leftover characters with no input after them are rewound for re-encoding. If a
      // symbol sized for them still leaves three or more codewords free, the packed group is
      // written instead.
      if (stateSb.hasMoreCharacters() || restChars > 2) {
        restInAscii = false;
      }

      if (restChars <= 2) {
        stateSb.updateSymbolInfoFor(stateSb.getCodewordCount() + restChars);
        if (stateSb.getSymbolInfo().getDataCapacity() - stateSb.getCodewordCount() >= 3) {
          stateSb.updateSymbolInfoFor(stateSb.getCodewordCount() + encoded.length());
          restInAscii = false;
        }
      }

      if (restInAscii) {
        stateSb.resetSymbolInfo();
        // Moving pos back by restChars makes the next encoder reread those characters; the reset
        // discards the symbol sizes probed above.
        stateSb.pos -= restChars;
      } else {
        stateSb.writeCodewords(encoded);
      }
    } finally {
      stateSb.signalEncoderChange(0);
    }

  }

  public int getGroupSize() {
    return 4;
  }

  public static void appendEscaped(char c, StringBuilder sb) {
    // Characters 32 to 63 pass through and 64 to 94 shift down by 64, so 'A' (65) becomes 1;
    // anything else goes to CodecUtil.illegalCharacter.
    if (c >= 32 && c <= 63) {
      sb.append(c);
    } else if (c >= 64 && c <= 94) {
      sb.append((char) (c - 64));
    } else {
      CodecUtil.illegalCharacter(c);
    }

  }
}
