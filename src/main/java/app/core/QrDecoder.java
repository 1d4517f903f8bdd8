package app.core;

import com.google.zxing.common.CharacterSetECI;
import com.google.zxing.common.StringUtils;
import com.google.zxing.qrcode.decoder.Mode;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the text of a QR code's corrected data codewords: numeric, alphanumeric, byte and kanji
 * segments, ECI character sets, FNC1 and structured-append headers.
 */
public final class QrDecoder {
    public static final String ALPHANUMERIC_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:";

    public static DecodeResult decode(byte[] bytes, SymbolVersion version, ErrorCorrectionLevel level, Map hints)
            throws FormatException {
        BitSource bits = new BitSource(bytes);
        StringBuilder result = new StringBuilder(50);
        List<byte[]> byteSegments = new ArrayList<>(1);
        com.google.zxing.qrcode.decoder.Version table = version.table;
        Charset eci = null;
        boolean fnc1 = false;
        try {
            Mode mode;
            do {
                mode = bits.available() < 4 ? Mode.TERMINATOR : Mode.forBits(bits.readBits(4));
                switch (mode) {
                    case TERMINATOR:
                        break;
                    case FNC1_FIRST_POSITION:
                        fnc1 = true;
                        break;
                    case FNC1_SECOND_POSITION:
                        fnc1 = true;
                        bits.readBits(8);
                        break;
                    case STRUCTURED_APPEND:
                        bits.readBits(16);
                        break;
                    case ECI:
                        eci = charsetFor(readEci(bits));
                        break;
                    case NUMERIC:
                        readNumeric(bits, result, bits.readBits(mode.getCharacterCountBits(table)));
                        break;
                    case ALPHANUMERIC:
                        readAlphanumeric(bits, result, bits.readBits(mode.getCharacterCountBits(table)), fnc1);
                        break;
                    case BYTE: {
                        byte[] segment = new byte[bits.readBits(mode.getCharacterCountBits(table))];
                        for (int i = 0; i < segment.length; i++) {
                            segment[i] = (byte) bits.readBits(8);
                        }
                        Charset charset = eci != null ? eci : StringUtils.guessCharset(segment, hints);
                        result.append(new String(segment, charset));
                        byteSegments.add(segment);
                        break;
                    }
                    case KANJI:
                        readKanji(bits, result, bits.readBits(mode.getCharacterCountBits(table)));
                        break;
                    default:
                        throw FormatException.instance();
                }
            } while (mode != Mode.TERMINATOR);
        } catch (IllegalArgumentException e) {
            throw FormatException.instance();
        }
        return new DecodeResult(bytes, result.toString(), byteSegments.isEmpty() ? null : byteSegments,
                level == null ? null : level.toString());
    }

    static int readEci(BitSource bits) throws FormatException {
        int first = bits.readBits(8);
        if ((first & 0x80) == 0) {
            return first & 0x7F;
        }
        if ((first & 0xC0) == 0x80) {
            return ((first & 0x3F) << 8) | bits.readBits(8);
        }
        if ((first & 0xE0) == 0xC0) {
            return ((first & 0x1F) << 16) | bits.readBits(16);
        }
        throw FormatException.instance();
    }

    static Charset charsetFor(int eciValue) throws FormatException {
        CharacterSetECI eci;
        try {
            eci = CharacterSetECI.getCharacterSetECIByValue(eciValue);
        } catch (com.google.zxing.FormatException e) {
            throw FormatException.instance();
        }
        if (eci == null) {
            throw FormatException.instance();
        }
        return eci.getCharset();
    }

    static char alphanumeric(int value) throws FormatException {
        if (value >= ALPHANUMERIC_CHARS.length()) {
            throw FormatException.instance();
        }
        return ALPHANUMERIC_CHARS.charAt(value);
    }

    static void readNumeric(BitSource bits, StringBuilder result, int count) throws FormatException {
        for (; count >= 3; count -= 3) {
            int three = bits.readBits(10);
            if (three >= 1000) {
                throw FormatException.instance();
            }
            result.append(alphanumeric(three / 100)).append(alphanumeric(three / 10 % 10)).append(alphanumeric(three % 10));
        }
        if (count == 2) {
            int two = bits.readBits(7);
            if (two >= 100) {
                throw FormatException.instance();
            }
            result.append(alphanumeric(two / 10)).append(alphanumeric(two % 10));
        } else if (count == 1) {
            int one = bits.readBits(4);
            if (one >= 10) {
                throw FormatException.instance();
            }
            result.append(alphanumeric(one));
        }
    }

    /** With FNC1 in effect a '%' stands for the GS separator and "%%" for '%'. */
    static void readAlphanumeric(BitSource bits, StringBuilder result, int count, boolean fnc1)
            throws FormatException {
        int start = result.length();
        for (; count > 1; count -= 2) {
            int pair = bits.readBits(11);
            result.append(alphanumeric(pair / 45)).append(alphanumeric(pair % 45));
        }
        if (count == 1) {
            result.append(alphanumeric(bits.readBits(6)));
        }
        if (fnc1) {
            for (int i = start; i < result.length(); i++) {
                if (result.charAt(i) == '%') {
                    if (i < result.length() - 1 && result.charAt(i + 1) == '%') {
                        result.deleteCharAt(i + 1);
                    } else {
                        result.setCharAt(i, (char) 0x1D);
                    }
                }
            }
        }
    }

    /** Each kanji is 13 bits of a Shift_JIS double byte. */
    static void readKanji(BitSource bits, StringBuilder result, int count) {
        byte[] buffer = new byte[2 * count];
        for (int i = 0; i < count; i++) {
            int packed = bits.readBits(13);
            int assembled = ((packed / 0xC0) << 8) | (packed % 0xC0);
            assembled += assembled < 0x1F00 ? 0x8140 : 0xC140;
            buffer[2 * i] = (byte) (assembled >> 8);
            buffer[2 * i + 1] = (byte) assembled;
        }
        result.append(new String(buffer, StringUtils.SHIFT_JIS_CHARSET));
    }
}
