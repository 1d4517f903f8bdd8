/*
 * Encodes message characters one step at a time into codewords, advancing context.pos. Two or more
 * digits ahead are packed as one codeword. Otherwise a look-ahead may pick another mode, in which
 * case a latch codeword is written and the context is told to switch encoders. Failing that, the
 * single character is written, with an escape first for extended characters. Mode 0 counts as
 * staying in this encoder.
 */
package app.core;

public final class NumericEncoder implements Encoder {
    public static char encodeDigitPair(char c1, char c2) {
        if (CodecUtil.isDigit(c1) && CodecUtil.isDigit(c2)) {
            // The pair's two-digit value is offset by 130. For example, "4" and "2" give 42 + 130
            // = 172.
            return (char) ((((c1 - 48) * 10) + (c2 - 48)) + 130);
        }
        throw new IllegalArgumentException("not digits: " + c1 + c2);
    }

    @Override
    public void encode(EncoderState context) {
        // Needs at least two digits starting at pos. The pair uses one codeword and moves pos by
        // 2.
        if (CodecUtil.countDigits(context.getMessage(), context.pos) >= 2) {
            context.writeCodeword(encodeDigitPair(context.getMessage().charAt(context.pos), context.getMessage().charAt(context.pos + 1)));
            context.pos += 2;
            return;
        }
        int c = context.getCurrentChar();
        int newMode = CodecUtil.lookAheadTest(context.getMessage(), context.pos, getDefaultMode());
        // A switch writes only the latch codeword and returns without advancing pos, so the new
        // encoder handles the current character.
        if (newMode != getDefaultMode()) {
            switch (newMode) {
                case 1:
                    context.writeCodeword('\u00e6');
                    context.signalEncoderChange(1);
                    return;
                case 2:
                    context.writeCodeword('\u00ef');
                    context.signalEncoderChange(2);
                    return;
                case 3:
                    context.writeCodeword('\u00ee');
                    context.signalEncoderChange(3);
                    return;
                case 4:
                    context.writeCodeword('\u00f0');
                    context.signalEncoderChange(4);
                    return;
                case 5:
                    context.writeCodeword('\u00e7');
                    context.signalEncoderChange(5);
                    return;
                default:
                    // Any mode value outside 0 to 5 throws.
                    throw new IllegalStateException("Illegal mode: " + newMode);
            }
        } else if (CodecUtil.isExtended((char) c)) {
            context.writeCodeword('\u00eb');
            // An extended character is written as the escape codeword and then its value minus
            // 127, so 200 becomes 73.
            context.writeCodeword((char) (c - 127));
            context.pos++;
        } else {
            // An ordinary character is written as its value plus 1, so 'A' (65) becomes 66.
            context.writeCodeword((char) (c + 1));
            context.pos++;
        }
    }

    public int getDefaultMode() {
        return 0;
    }
}
