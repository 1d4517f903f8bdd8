/*
 * Decodes two-, three- and four-byte UTF-8 sequences, working on Java's signed bytes, and writes
 * the UTF-16 result into a char array at a given index. Each method validates its continuation
 * bytes and range rules, and throws ProtocolException when a check fails.
 */
package app.core;

public abstract class Utf8Decoder {
    public static void decode4Bytes(final byte b1, final byte b2, final byte b3, final byte b4, final char[] charArray, final int index) throws ProtocolException {
        // The shift check rejects overlong encodings and code points above U+10FFFF.
        if (!isInvalidContinuation(b2) && ((b1 << 28) + (b2 + 112) >> 30) == 0 && !isInvalidContinuation(b3) && !isInvalidContinuation(b4)) {
            final int value = (b1 & 0x7) << 18 | (b2 & 0x3F) << 12 | (b3 & 0x3F) << 6 | (b4 & 0x3F);
            // Splits the code point into a surrogate pair. For example, U+1F600 gives 0xD83D
            // followed by 0xDE00, filling two array slots.
            charArray[index] = (char) (0xD7C0 + (value >>> 10));
            charArray[index + 1] = (char) (0xDC00 + (value & 0x3FF));
            return;
        }
        throw new ProtocolException("Protocol message had invalid UTF-8.");
    }

    public static void decode3Bytes(final byte b1, final byte b2, final byte b3, final char[] charArray, final int index) throws ProtocolException {
        // Rejects overlong forms after an 0xE0 lead (b2 < 0xA0) and surrogate code points after an
        // 0xED lead (b2 >= 0xA0).
        if (isInvalidContinuation(b2) || (b1 == -32 && b2 < -96) || (b1 == -19 && b2 >= -96) || isInvalidContinuation(b3)) {
            throw new ProtocolException("Protocol message had invalid UTF-8.");
        }
        charArray[index] = (char) ((b1 & 0xF) << 12 | (b2 & 0x3F) << 6 | (b3 & 0x3F));
    }

    public static void decode2Bytes(final byte b1, final byte b2, final char[] charArray, final int index) throws ProtocolException {
        // Leads below 0xC2 would produce overlong two-byte forms, so they are rejected.
        if (b1 < -62 || isInvalidContinuation(b2)) {
            throw new ProtocolException("Protocol message had invalid UTF-8.");
        }
        charArray[index] = (char) ((b1 & 0x1F) << 6 | (b2 & 0x3F));
    }

    public static boolean isAscii(final byte b) {
        return b >= 0;
    }

    public static boolean isInvalidContinuation(final byte b) {
        // Valid continuation bytes are 0x80 to 0xBF, which are -128 to -65 as signed bytes.
        // Anything above -65 fails.
        return b > -65;
    }
}
