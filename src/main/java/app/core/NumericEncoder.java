package app.core;

public final class NumericEncoder implements Encoder {
    /**
     * Packs two ASCII digits into one codeword, value plus 130. For example, '4','2' gives 42 +
     * 130 = 172. Any non-digit throws.
     */
    public static char encodeDigitPair(char c1, char c2) {
        if (CodecUtil.isDigit(c1) && CodecUtil.isDigit(c2)) {
            return (char) ((((c1 - 48) * 10) + (c2 - 48)) + 130);
        }
        throw new IllegalArgumentException("not digits: " + c1 + c2);
    }

    @Override
    public void encode(EncoderState context) {
        // Two or more digits ahead are always taken as a pair, before any mode switch is
        // considered.
        if (CodecUtil.countDigits(context.getMessage(), context.position) >= 2) {
            context.write(encodeDigitPair(context.getMessage().charAt(context.position), context.getMessage().charAt(context.position + 1)));
            context.position += 2;
            return;
        }
        int c = context.currentChar();
        int newMode = CodecUtil.lookAheadMode(context.getMessage(), context.position, getDefaultMode());
        // A mode change writes only the latch codeword and switches mode. No input is consumed, so
        // the next call encodes this char in the new mode.
        if (newMode != getDefaultMode()) {
            switch (newMode) {
                case 1:
                    context.write('\u00e6');
                    context.setMode(1);
                    return;
                case 2:
                    context.write('\u00ef');
                    context.setMode(2);
                    return;
                case 3:
                    context.write('\u00ee');
                    context.setMode(3);
                    return;
                case 4:
                    context.write('\u00f0');
                    context.setMode(4);
                    return;
                case 5:
                    context.write('\u00e7');
                    context.setMode(5);
                    return;
                default:
                    throw new IllegalStateException("Illegal mode: " + newMode);
            }
        } else if (CodecUtil.isExtended((char) c)) {
            context.write('\u00eb');
            context.write((char) (c - 127));
            context.position++;
        } else {
            // Other chars are written as value plus one. For example, 'A' (65) becomes 66.
            context.write((char) (c + 1));
            context.position++;
        }
    }

    public int getDefaultMode() {
        return 0;
    }
}
