/*
 * Turns characters into values 0-39 in a buffer and hands each completed group of three to
 * TripletEncoder.writeTriplet. After every full group, encode asks CodecUtil.lookAheadTest which
 * mode suits the rest of the message, and stops with an encoder change if the answer is not this
 * group size. finish then runs in every case.
 */
package app.core;

/**
 * Encodes carriage return, '*', '>', space, digits and capital letters as
 * values 0-39 and writes them three at a time.
 */
public final class Code39Encoder extends TripletEncoder {

    private static final int GROUP_SIZE = 3;

    @Override
    public void encode(EncoderState context) {
        StringBuilder buffer = new StringBuilder();
        while (context.hasMoreCharacters()) {
            char c = context.getCurrentChar();
            context.pos++;
            encodeChar(c, buffer);
            int count = buffer.length();
            // The mode is re-checked only when the buffer length is a multiple of three, so
            // switches happen at triplet boundaries.
            if ((count % GROUP_SIZE) == 0) {
                TripletEncoder.writeTriplet(context, buffer);
                int newMode = CodecUtil.lookAheadTest(context.getMessage(), context.pos, getGroupSize());
                if (newMode != getGroupSize()) {
                    context.signalEncoderChange(0);
                    break;
                }
            }
        }
        finish(context, buffer);
    }

    @Override
    public int encodeChar(char c, StringBuilder sb) {
        switch (c) {
            case ' ':
                sb.append((char) 3);
                return 1;
            case '*':
                sb.append((char) 1);
                return 1;
            case '>':
                sb.append((char) 2);
                return 1;
            case '\r':
                sb.append((char) 0);
                return 1;
            default:
                if (c >= '0' && c <= '9') {
                    // Digits map to 4-13 and letters to 14-39: '7' gives 55 - 48 + 4 = 11, and 'Z'
                    // gives 90 - 65 + 14 = 39.
                    sb.append((char) (c - 48 + 4));
                } else if (c >= 'A' && c <= 'Z') {
                    sb.append((char) (c - 65 + 14));
                } else {
                    CodecUtil.illegalCharacter(c);
                }
                return 1;
        }
    }

    @Override
    public int getGroupSize() {
        return GROUP_SIZE;
    }

    @Override
    public void finish(EncoderState context, StringBuilder buffer) {
        context.updateSymbolInfo();
        int available = context.getSymbolInfo().getDataCapacity() - context.getCodewordCount();
        int count = buffer.length();
        // Moves pos back by the buffer length, so characters still held in buffer count as
        // unconsumed for whatever encodes next.
        context.pos -= count;
        if (context.getRemainingCharacters() > 1 || available > 1 || context.getRemainingCharacters() != available) {
            // Unlatch codeword
            context.writeCodeword('\u00fe');
        }
        // If encode ended without setting a change, encoding 0 is signalled here.
        if (context.getNewEncoding() < 0) {
            context.signalEncoderChange(0);
        }
    }

}
